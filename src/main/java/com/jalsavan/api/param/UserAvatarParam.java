/*
 * Map params carrying userId and avatarUrl exactly as passed in.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class UserAvatarParam extends MapParams {
	public UserAvatarParam(String userId, String avatarUrl){
		super.getParams().put("userId", userId);
		super.getParams().put("avatarUrl", avatarUrl);
		
	}
}
