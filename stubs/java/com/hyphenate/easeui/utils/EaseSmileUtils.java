package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Stand-in for the EaseUI smiley utilities of the Hyphenate (easemob) chat kit. The chat kit's
 * smiley images are not here, so the text is returned as it is.
 */
public class EaseSmileUtils {

	/** 表情文字转图片：本机没有表情图片，原样返回 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text);
	}
}
