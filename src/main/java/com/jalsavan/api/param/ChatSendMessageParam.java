/*
 * Builds the JSON body for sending a chat message: the caller fills the fields through setters,
 * and toJsonString serialises the object with fastjson, taking the output keys from the getters.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;

public class ChatSendMessageParam extends JsonParams {
	/**
	 * The empty-string and 0/1 defaults make an unset field serialise with a value instead of
	 * being dropped as null.
	 */
	private String serviceId = "", userId = "", content = "";
	//source 0用户 1客服; type 0图片 1文字
	private int source = 0, type = 1;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
