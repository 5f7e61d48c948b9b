/*
 * Holds one entry of a chat list: sender, receiver, time, message kind and content.
 */
package com.jalsavan.api.bean;

/**
 * 聊天列表中的一条消息，type 0图片 1文字
 */
public class MessageBean {
	/**
	 * from and to are free-form strings; nothing here checks that they name a real user or
	 * service.
	 */
	private String from;
	private String to;
	private String time;
	private int type;
	private String content;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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
