/*
 * Holds one chat message fetched from the server: who sent it, when, what kind it is, and its
 * text.
 */
package com.jalsavan.api.bean;

/**
 * 获取到的聊天消息，source 0用户 1客服
 */
public class ChatGetMessageBean {
	private int source;
	/**
	 * dateTime stays the string the server sent; this class does not parse it.
	 */
	private String dateTime;
	private int type;
	private String content;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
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
}
