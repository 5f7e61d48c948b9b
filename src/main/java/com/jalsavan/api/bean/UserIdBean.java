/*
 * Carries a single user ID and nothing else.
 */
package com.jalsavan.api.bean;

public class UserIdBean {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
