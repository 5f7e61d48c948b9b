/*
 * Plain holder for a parsed reply: status maps to errorCode, info to errorMsg and datas to data,
 * filled by ResetPassworddBean and UserRegsiterBean when they parse.
 */
package com.jalsavan.bean;

public class RegisterReponseBean{
	private int errorCode;
	private String errorMsg;
	private String data;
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
	public String getDatas() {
		return data;
	}
	public void setDatas(String datas) {
		this.data = datas;
	}
	

}
