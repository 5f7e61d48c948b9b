/*
 * Sends one user id as a JSON body instead of as map params, serialized by fastjson through
 * getUserId.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;

public class UserIdJsonParam extends JsonParams {
	private String userId = null;
	
	public UserIdJsonParam(String userId){
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public String toJsonString() {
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
