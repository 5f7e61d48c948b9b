/*
 * Holds messaging sub-account credentials: the sub-account SID and token, plus the VoIP account
 * and password.
 */
package com.jalsavan.api.bean;

/**
 * 即时通讯(VoIP)子账号
 */
public class VoipAccount {
	/**
	 * subAccountSid corresponds to User.subAccount; the other three fields share their names with
	 * User.
	 */
	private String subAccountSid;
	private String subToken;
	private String voipAccount;
	private String voipPwd;

	public String getSubAccountSid() {
		return subAccountSid;
	}

	public void setSubAccountSid(String subAccountSid) {
		this.subAccountSid = subAccountSid;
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
