/*
 * Holds the signed-in user's profile and messaging credentials. AppConfig stores one instance as
 * JSON in shared preferences, and AppContext reads it back for login checks. AppContext.isLogin
 * treats a User whose userId is null or empty as logged out, and getUserInfo returns a new User
 * when nothing is saved.
 */
package com.jalsavan.api.bean;

/**
 * 登录用户信息：userName是手机号，name是昵称，后四项是即时通讯(VoIP)账号
 */
public class User {
	private String userId;
	private String userName;
	private String name;
	private String address;
	private String addressId;
	private String avatarUrl;
	/**
	 * These four fields hold the same data as VoipAccount, but subAccount here is named
	 * subAccountSid there, so copying between the two must map that name by hand.
	 */
	private String subAccount;
	private String subToken;
	private String voipAccount;
	private String voipPwd;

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

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSubAccount() {
		return subAccount;
	}

	public void setSubAccount(String subAccount) {
		this.subAccount = subAccount;
	}

	public String getSubToken() {
		return subToken;
	}

	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public String getVoipPwd() {
		return voipPwd;
	}

	public void setVoipPwd(String voipPwd) {
		this.voipPwd = voipPwd;
	}
}
