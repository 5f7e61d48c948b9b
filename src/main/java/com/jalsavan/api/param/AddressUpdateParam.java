/*
 * Builds the form parameters for updating an existing address, keyed by addressId instead of the
 * userId that the insert uses.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class AddressUpdateParam extends MapParams {
	public AddressUpdateParam(String addressId, String name, String address, String phone, int def){
		super.getParams().put("addressId", addressId);
		super.getParams().put("name", name);
		super.getParams().put("address", address);
		super.getParams().put("phone", phone);
		super.getParams().put("default", def);
	}
}
