// Stand-in for the speedtong (Cloopen) VoIP SDK (com.speedtong.voip.core): the VoIP account the app logs in with.
package com.speedtong.voip.core;

public class ClientUser {

	private String account;
	private String subSid;
	private String subToken;
	private String userId;
	private String userToken;
	private String userName;

	public ClientUser(String account) {
		this.account = account;
	}

	public void setSubSid(String subSid) {
		this.subSid = subSid;
	}

	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}

	//VoIP账号
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
