/*
 * Holds the user data a login returns; these fields are a subset of User, which adds the
 * sub-account and VoIP fields.
 */
package com.jalsavan.api.bean;

/**
 * 登录返回的用户数据
 */
public class LoginBean {
	private String userId;
	/**
	 * userName and name are separate strings; User, which shares these fields, describes userName
	 * as the phone number and name as the nickname.
	 */
	private String userName;
	private String name;
	private String address;
	private String avatarUrl;
	private String addressId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
}
