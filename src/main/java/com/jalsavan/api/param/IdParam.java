/*
 * Map params carrying one value under the key id.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class IdParam extends MapParams {
	public IdParam(String id){
		super.getParams().put("id", id);
	}
}
