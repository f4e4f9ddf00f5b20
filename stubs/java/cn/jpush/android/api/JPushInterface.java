package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK. No push server is reachable here: init, alias, onResume and
 * onPause do nothing visible; the stopped/resumed state is kept in the app's preferences so that
 * isPushStopped reflects stopPush/resumePush.
 */
public class JPushInterface {

	private static final String TAG = "JPush";
	private static final String PREFS = "jpush";
	private static final String KEY_STOPPED = "stopped";

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		log("init");
	}

	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static boolean isPushStopped(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
	}

	public static void stopPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, true).commit();
		log("stopPush");
	}

	public static void resumePush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, false).commit();
		log("resumePush");
	}

	/** 设置别名，callback可为null */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		log("setAlias " + alias);
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}

	private static void log(String msg) {
		if (debugMode) {
			Log.d(TAG, msg);
		}
	}
}
