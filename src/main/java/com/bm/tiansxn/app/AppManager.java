/*
 * Keeps a process-wide static stack of live activities so screens can be closed by instance or by
 * class, or all at once. BaseActivity pushes each activity in onCreate and removes it in
 * onDestroy. The singleton only gives access to that shared static stack.
 */
package com.bm.tiansxn.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：记录打开的界面，按实例或按类关闭，退出应用
 */
public class AppManager {

	private static AppManager instance;
	/**
	 * Static, so the same stack is shared through every access to the manager.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {

	}

	/**
	 * 单例
	 */
	public static AppManager Manager() {
		if (instance == null) {
			synchronized (AppManager.class) {
				if (instance == null) {
					instance = new AppManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从栈中移除（不关闭）
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭指定的Activity
	 */
	public void onFinish(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭栈中该类的所有Activity
	 */
	public void onFinish(Class<?> cls) {
		// Iterates over a copy because onFinish(Activity) removes entries from the stack during
		// the loop.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Exact class match, so instances of subclasses of cls are not closed.
			if (activity.getClass().equals(cls)) {
				onFinish(activity);
			}
		}
	}

	/**
	 * 退出应用：关闭所有界面（不结束进程）
	 */
	public void AppExit(Context context) {
		// Iterates over a copy, then empties the stack, so it holds nothing afterwards even if an
		// activity's onDestroy has not run yet.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
