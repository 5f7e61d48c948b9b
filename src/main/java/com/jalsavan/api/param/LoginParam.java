/*
 * Builds the JSON login body from a user name and a password. The constructor stores only the
 * Utils.GetMD5Code result, not the raw password text.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;
import com.jalsavan.app.util.Utils;

public class LoginParam extends JsonParams {
	private String userName = "", userPassword = "";
	
	public LoginParam(String name, String pwd){
		userName = name;
		userPassword = Utils.GetMD5Code(pwd);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	/**
	 * Stores the value exactly as given, with no hashing, unlike the constructor.
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}


	
	@Override
	public String toJsonString() {
		// Returns an empty string if fastjson throws, after logging the class name.
		String ret = "";
		try {
			ret = JSON.toJSONString(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("bean", getClass().getSimpleName()+" bean toJsonString exception");
		}
		return ret;
	}

}
