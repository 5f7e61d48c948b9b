/*
 * Map params carrying one bill id under the key billId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class BillIdParam extends MapParams {

	public BillIdParam(String billId) {
		super.getParams().put("billId", billId);
		
	}

}
