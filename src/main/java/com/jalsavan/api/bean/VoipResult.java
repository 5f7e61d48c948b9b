/*
 * Holds a status code string and a VoipAccount sub-account, read and written through plain getters
 * and setters.
 */
package com.jalsavan.api.bean;

public class VoipResult {
	private String statusCode;
	private VoipAccount subAccount;
	
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public VoipAccount getSubAccount() {
		return subAccount;
	}
	public void setSubAccount(VoipAccount subAccount) {
		this.subAccount = subAccount;
	}
}
