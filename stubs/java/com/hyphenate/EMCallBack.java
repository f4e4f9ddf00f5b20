package com.hyphenate;

/**
 * Stand-in for the Hyphenate (easemob) chat SDK: the callback of login and logout. The chat
 * service here calls it on the main thread.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
