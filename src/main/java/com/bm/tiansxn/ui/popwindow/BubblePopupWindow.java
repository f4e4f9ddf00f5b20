/*
 * Popup that holds its content in a white rounded FrameLayout with a grey border and places it on
 * one side of a target view. setBubbleView swaps the content. show measures the content and
 * positions it from the target's screen location, or closes the popup if it is already showing.
 */
package com.bm.tiansxn.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 气泡提示框：把内容显示在目标控件的上/下/左/右，点外面消失
 */
public class BubblePopupWindow extends PopupWindow {

	private FrameLayout bubbleLayout;

	public BubblePopupWindow(Context context) {
		super(context);
		bubbleLayout = new FrameLayout(context);
		// 白底圆角灰边
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(10);
		bg.setStroke(1, 0xFFDDDDDD);
		bubbleLayout.setBackgroundDrawable(bg);
		setContentView(bubbleLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable with focusable and outside-touchable set lets a tap outside close
		// the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/**
	 * 设置气泡里的内容
	 */
	public void setBubbleView(View view) {
		// Old content is removed first, so the bubble holds one child.
		bubbleLayout.removeAllViews();
		bubbleLayout.addView(view);
	}

	/**
	 * 显示在目标控件旁边
	 *
	 * @param target       目标控件
	 * @param gravity      Gravity.TOP/BOTTOM/LEFT/RIGHT：在目标的哪一边
	 * @param bubbleOffset 沿目标这一边的偏移（像素）
	 */
	public void show(View target, int gravity, float bubbleOffset) {
		// Calling show while visible closes the popup, so the same call acts as a toggle.
		if (isShowing()) {
			dismiss();
			return;
		}
		// Measured unconstrained to get its natural size before placement; TOP and LEFT need h and
		// w to shift the bubble clear of the target.
		bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int w = bubbleLayout.getMeasuredWidth();
		int h = bubbleLayout.getMeasuredHeight();
		int offset = (int) bubbleOffset;
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		switch (gravity) {
		case Gravity.TOP:
			// Example: target at (100, 400), bubble 200x80 and offset 10 place the bubble at (110,
			// 320), with its bottom edge on the target's top.
			showAtLocation(target, Gravity.NO_GRAVITY, location[0] + offset, location[1] - h);
			break;
		case Gravity.LEFT:
			showAtLocation(target, Gravity.NO_GRAVITY, location[0] - w, location[1] + offset);
			break;
		case Gravity.RIGHT:
			// The bubble's left edge starts at the target's right edge.
			showAtLocation(target, Gravity.NO_GRAVITY, location[0] + target.getWidth(), location[1] + offset);
			break;
		default:// 下方
			// BOTTOM and any other gravity drop the bubble below the target, with the offset
			// applied horizontally.
			showAsDropDown(target, offset, 0);
			break;
		}
	}
}
