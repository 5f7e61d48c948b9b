/*
 * Base type for reply beans and the bound of RequestListener; its constructor keeps nothing from
 * the string, so status, info and counts stay at 0, null and 0 until a setter fills them.
 */
package com.jalsavan.bean;

public class ResponseBean{
	public ResponseBean(String str) {
	}
	private int errorCode;
	private String errorMsg;
	private String data;
	private int counts;

	public int getStatus() {
		return errorCode;
	}
	public void setStatus(int status) {
		this.errorCode = status;
	}
	public String getInfo() {
		return errorMsg;
	}
	public void setInfo(String info) {
		this.errorMsg = info;
	}

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}
}
