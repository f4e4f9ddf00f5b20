package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: the chat manager. Conversations and messages of
 * every user live in a static in-memory map on this machine; a message sent to a user lands
 * unread in that user's conversation with the sender.
 */
public class EMChatManager {

	/** 聊天记录：用户名 -> (对方用户名 -> 会话) */
	private static final Map<String, Map<String, EMConversation>> CONVERSATIONS = new HashMap<String, Map<String, EMConversation>>();

	EMChatManager() {
	}

	/** 载入当前用户的会话 */
	public void loadAllConversations() {
		String user = EMClient.getInstance().getCurrentUser();
		if (user != null) {
			conversationsOf(user);
		}
	}

	/** 当前用户与username的会话，没有则新建 */
	public EMConversation getConversation(String username) {
		return conversationOf(EMClient.getInstance().getCurrentUser(), username);
	}

	/** 当前用户的所有会话：对方用户名 -> 会话；未登录时为空 */
	public Map<String, EMConversation> getAllConversations() {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null) {
			return new HashMap<String, EMConversation>();
		}
		synchronized (EMChatManager.class) {
			return new HashMap<String, EMConversation>(conversationsOf(user));
		}
	}

	/** 发送消息：发送方会话里为已读，接收方会话里为未读 */
	public void sendMessage(EMMessage message) {
		message.from = EMClient.getInstance().getCurrentUser();
		conversationOf(message.from, message.getTo()).appendMessage(message, false);
		conversationOf(message.getTo(), message.from).appendMessage(message, true);
	}

	/** 当前用户所有会话的未读消息数 */
	public int getUnreadMsgsCount() {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null) {
			return 0;
		}
		int count = 0;
		for (EMConversation conversation : conversationsOf(user).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	private static synchronized Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> map = CONVERSATIONS.get(user);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			CONVERSATIONS.put(user, map);
		}
		return map;
	}

	private static synchronized EMConversation conversationOf(String user, String other) {
		Map<String, EMConversation> map = conversationsOf(user);
		EMConversation conversation = map.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			map.put(other, conversation);
		}
		return conversation;
	}
}
