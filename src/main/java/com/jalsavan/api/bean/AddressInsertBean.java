/*
 * Holds the address ID the server returns after an address is inserted.
 */
package com.jalsavan.api.bean;

/**
 * 新增地址返回的地址ID
 */
public class AddressInsertBean {
	private String addressId;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
}
