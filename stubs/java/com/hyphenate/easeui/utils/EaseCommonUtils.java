package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI utilities of the Hyphenate (easemob) chat kit: the digest of a message
 * shown in the conversation list.
 */
public class EaseCommonUtils {

	/** 消息摘要：文字消息即其内容 */
	public static String getMessageDigest(EMMessage message, Context context) {
		return message.getText();
	}
}
