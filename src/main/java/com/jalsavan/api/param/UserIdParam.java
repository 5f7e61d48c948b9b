/*
 * Map params carrying one id under the key userId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class UserIdParam extends MapParams {
	public UserIdParam(String id){
		getParams().put("userId", id);
	}
}
