/*
 * A text message: its sender stays null until EMChatManager.sendMessage sets it, and its time is
 * taken when it is created.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: a text message with its sender, receiver, time
 * and string attributes.
 */
public class EMMessage {

	String from;
	private final String to;
	private final String text;
	private final long msgTime;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private EMMessage(String text, String to) {
		this.text = text;
		this.to = to;
		this.msgTime = System.currentTimeMillis();
	}

	/** 新建一条发给username的文字消息 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(content, username);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** 文字内容 */
	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/** 取字符串扩展属性，没有时返回defaultValue */
	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value == null ? defaultValue : value;
	}
}
