/*
 * Map params carrying id, index and size, each passed through as a string.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class ListParam extends MapParams {
	public ListParam(String id, String index, String size){
		super.getParams().put("id", id);
		super.getParams().put("index", index);
		super.getParams().put("size", size);
	}
}
