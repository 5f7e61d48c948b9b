/*
 * Map params carrying one user id under the key userId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class AppointManagerParam extends MapParams {
	public AppointManagerParam(String userId){
		super.getParams().put("userId", userId);
	}
}
