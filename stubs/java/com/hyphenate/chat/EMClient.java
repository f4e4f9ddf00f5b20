package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: the chat client. The chat service is kept in
 * memory on this machine: login succeeds for any non-empty user name and fails with onError for
 * an empty one; callbacks run on the main thread.
 */
public class EMClient {

	/** 用户名无效 */
	private static final int INVALID_USER_NAME = 101;

	private static final EMClient instance = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	/** 当前登录的用户，未登录为null */
	private String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** 登录：用户名非空即成功 */
	public void login(final String username, String password, final EMCallBack callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(username)) {
					callback.onError(INVALID_USER_NAME, "用户名不能为空");
					return;
				}
				currentUser = username;
				callback.onSuccess();
			}
		});
	}

	public void logout(final EMCallBack callback) {
		currentUser = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}
}
