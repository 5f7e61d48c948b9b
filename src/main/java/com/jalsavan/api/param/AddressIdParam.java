/*
 * Map params carrying one id under the key addressId.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class AddressIdParam extends MapParams {
	public AddressIdParam(String id){
		super.getParams().put("addressId", id);
	}
}
