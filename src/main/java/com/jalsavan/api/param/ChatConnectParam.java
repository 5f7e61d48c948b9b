/*
 * Map params carrying one user id under the key userId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class ChatConnectParam extends MapParams {
	public ChatConnectParam(String userId){
		super.getParams().put("userId", userId);
	}
}
