/*
 * Map params carrying one pet id under the key petId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class PetIdParam extends MapParams {

	public PetIdParam(String petId) {
		super.getParams().put("petId", petId);
	}

}
