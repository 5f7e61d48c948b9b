/*
 * Builds the JSON body for registration from a user name, password, verification code and ref
 * value. The constructor runs the password through Utils.GetMD5Code, and toJsonString serialises
 * the getters with fastjson.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;
import com.jalsavan.app.util.Utils;

public class RegisterParam extends JsonParams {
	private String userName = "", userPassword = "", code = "", ref = "";

	public RegisterParam(String name, String pwd, String code, String ref){
		userName = name;
		// Only the constructor transforms the password; setUserPassword stores its argument as
		// given, so a value set there is sent unchanged.
		userPassword = Utils.GetMD5Code(pwd);
		this.code = code;
		this.ref = ref;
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

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	@Override
	public String toJsonString() {
		// A serialisation error is logged and yields an empty string, not an exception.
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
