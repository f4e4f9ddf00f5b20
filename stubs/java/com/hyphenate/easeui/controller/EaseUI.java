package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.DBHepler;
import com.hyphenate.easeui.dao.IMUser;

/**
 * Stand-in for the EaseUI controller of the Hyphenate (easemob) chat kit, as customised by the
 * app: login/logout through the in-memory chat service, the unread count of the logged-in user,
 * and the chat users kept in the app's local table (dao.DBHepler).
 */
public class EaseUI {

	private static EaseUI instance;

	private Context appContext;

	private EaseUI() {
	}

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	/** 初始化：options为聊天SDK的配置，本机不用 */
	public void init(Context context, Object options) {
		appContext = context.getApplicationContext();
	}

	public void login(String username, String password, EMCallBack callback) {
		EMClient.getInstance().login(username, password, callback);
	}

	public void logout(EMCallBack callback) {
		EMClient.getInstance().logout(callback);
	}

	/** 当前用户的未读消息总数 */
	public int getUnreadMsgCount() {
		return EMClient.getInstance().chatManager().getUnreadMsgsCount();
	}

	/** 本地保存的聊天用户信息，没有时为null */
	public IMUser loadUserInfo(String username) {
		return DBHepler.getInstance(appContext).loadUser(username);
	}
}
