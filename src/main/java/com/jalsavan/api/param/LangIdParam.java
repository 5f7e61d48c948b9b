/*
 * Map params carrying one value under the key langId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class LangIdParam extends MapParams {
	public LangIdParam(String langId){
		super.getParams().put("langId", langId);
	}
}
