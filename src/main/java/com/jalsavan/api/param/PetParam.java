/*
 * Map-form pet params. Every field, gender and weight included, is sent as a string under its own
 * key, unlike the int-typed JSON pet params.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class PetParam extends MapParams {
	public PetParam(String petId, String name, String genus, String species,
			String birthday, String gender, String weight) {
		super.getParams().put("petId", petId);
		super.getParams().put("name", name);
		super.getParams().put("genus", genus);
		super.getParams().put("species", species);
		super.getParams().put("birthday", birthday);
		super.getParams().put("gender", gender);
		super.getParams().put("weight", weight);
	}
}
