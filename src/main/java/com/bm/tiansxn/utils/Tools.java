/*
 * Static helpers: whether the active network is connected, and converting px to dp with the screen
 * density.
 */
package com.bm.tiansxn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 常用工具
 */
public class Tools {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null, which reads as offline.
		return info != null && info.isConnected();
	}

	/**
	 * dp与px转换
	 */
	public static class DisplayUtil {

		public static int px2dip(Context context, float pxValue) {
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the cast rounds to nearest: 45 px at density 2.0 gives 22.5 + 0.5,
			// so 23 dp.
			return (int) (pxValue / scale + 0.5f);
		}
	}
}
