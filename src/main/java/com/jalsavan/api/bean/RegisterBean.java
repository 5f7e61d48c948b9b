/*
 * Holds the user ID the server returns after registration.
 */
package com.jalsavan.api.bean;

/**
 * 注册返回的用户ID
 */
public class RegisterBean {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
