/*
 * Identifies a support agent by a service ID, which ChatSendMessageParam also carries, and by the
 * agent's VoIP account.
 */
package com.jalsavan.api.bean;

/**
 * 客服：服务ID和客服的VoIP账号
 */
public class WaiterBean {
	private String serviceId;
	private String voipAccount;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}
}
