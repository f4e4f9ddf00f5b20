/*
 * A loading dialog built from the xdg_loading layout that a tap outside cannot close; its message
 * view is hidden when no message is given.
 */
package com.bm.tiansxn.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;

/**
 * 加载等待框：转圈和提示文字
 */
public class XDialog extends Dialog {

	public XDialog(Context context, int theme, String msg) {
		super(context, theme);
		setContentView(R.layout.xdg_loading);
		setCanceledOnTouchOutside(false);
		TextView tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
		// TextUtils.isEmpty treats null and "" alike; a message of only whitespace is still shown.
		if (TextUtils.isEmpty(msg)) {
			tips_loading_msg.setVisibility(View.GONE);
		} else {
			tips_loading_msg.setText(msg);
		}
	}
}
