package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI conversation list of the Hyphenate (easemob) chat kit: only its helper
 * interface, which the app's ConversationAdapter uses.
 */
public class EaseConversationList {

	/** 会话列表第二行文字 */
	public interface EaseConversationListHelper {
		String onSetItemSecondaryText(EMMessage lastMessage);
	}
}
