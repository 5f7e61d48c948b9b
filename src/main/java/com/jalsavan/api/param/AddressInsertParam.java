/*
 * Builds the form parameters for inserting a user's address by putting each argument into the map
 * that MapParams exposes through getParams.
 */
package com.jalsavan.api.param;

import com.jalsavan.api.core.MapParams;

public class AddressInsertParam extends MapParams {
	public AddressInsertParam(String userId, String name, String address, String phone, int def){
		super.getParams().put("userId", userId);
		super.getParams().put("name", name);
		super.getParams().put("address", address);
		super.getParams().put("phone", phone);
		// def is stored as an int under the key default; its range is not checked here.
		super.getParams().put("default", def);
	}
}
