/*
 * A CheckBox used as an on/off switch, where checked means on; it adds nothing beyond the three
 * view constructors.
 */
package com.bm.tiansxn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮（选中为开）
 */
public class UISwitchButton extends CheckBox {

	public UISwitchButton(Context context) {
		super(context);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
