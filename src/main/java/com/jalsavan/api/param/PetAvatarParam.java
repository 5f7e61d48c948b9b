/*
 * Map params carrying petId and avatarUrl exactly as the caller passes them.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class PetAvatarParam extends MapParams {
	public PetAvatarParam(String petId, String avatarUrl){
		super.getParams().put("petId", petId);
		super.getParams().put("avatarUrl", avatarUrl);
	}
}
