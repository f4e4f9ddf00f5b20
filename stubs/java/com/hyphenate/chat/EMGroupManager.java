package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: the group manager. The chat service on this
 * machine has one-to-one conversations only, so there are no groups to load.
 */
public class EMGroupManager {

	EMGroupManager() {
	}

	/** 载入群组：本机聊天服务没有群组 */
	public void loadAllGroups() {
	}
}
