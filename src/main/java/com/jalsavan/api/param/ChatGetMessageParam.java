/*
 * Map params carrying serviceId and userId keys, both stored exactly as passed to the constructor.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class ChatGetMessageParam extends MapParams {
	public ChatGetMessageParam(String serviceId, String userId){
		super.getParams().put("serviceId", serviceId);
		super.getParams().put("userId", userId);
	}
}
