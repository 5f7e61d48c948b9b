/*
 * Empty response type for sending a chat message; it has no fields.
 */
package com.jalsavan.api.bean;

public class ChatSendMessageBean {

}
