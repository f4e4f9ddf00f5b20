package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: one user's conversation with another user, with
 * its messages and unread count.
 */
public class EMConversation {

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	/** 对方用户名 */
	public String getUserName() {
		return userName;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** 最后一条消息，没有消息时为null */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void markAllMessagesAsRead() {
		unreadMsgCount = 0;
	}

	synchronized void appendMessage(EMMessage message, boolean unread) {
		messages.add(message);
		if (unread) {
			unreadMsgCount++;
		}
	}
}
