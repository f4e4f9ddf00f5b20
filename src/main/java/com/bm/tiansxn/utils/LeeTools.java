/*
 * Helpers to read trimmed text from a TextView, set text with null shown as empty, and open the
 * dialer with a number filled in.
 */
package com.bm.tiansxn.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * 文本与拨号工具
 */
public class LeeTools {

	/**
	 * 取输入框文字（去空格）
	 */
	public static String getText(TextView view) {
		return view.getText().toString().trim();
	}

	/**
	 * 设置文字，null显示为空；非TextView不处理
	 */
	public static void setText(View view, String text) {
		if (view instanceof TextView) {
			((TextView) view).setText(text == null ? "" : text);
		}
	}

	/**
	 * 打开拨号界面
	 */
	public static void callPhone(Activity activity, String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		activity.startActivity(intent);
	}
}
