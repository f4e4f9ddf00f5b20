/*
 * Builds a bottom-anchored, full-width dialog with a button bar and a row of side-by-side
 * WheelView columns. Callers get each column through getWheel and fill it with an adapter before
 * show(). Cancel only dismisses. OK dismisses and then runs the listener set through
 * setOkListener. That listener usually reads each wheel's current item, which the dismissed
 * dialog's views still hold.
 */
package cn.welraro.wheel.widget.use;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraro.wheel.widget.views.WheelView;

/**
 * 底部滚轮选择框：取消/确定 + 几个并排的滚轮
 */
public class WheelDialog extends Dialog {

	/**
	 * One wheel per column, in left-to-right order. The array size comes from the constructor's
	 * wheelCount, and a negative count makes the array allocation throw.
	 */
	private WheelView[] mWheels;
	private View.OnClickListener mOkListener;

	public WheelDialog(Context context, int wheelCount) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// Padding is 15dp converted to pixels. At density 2 that gives 30px, and the buttons'
		// vertical padding is pad/2 + pad/4 = 15 + 7 = 22px.
		int pad = (int) (15 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);

		// 顶部按钮栏
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xfff2f2f2);
		TextView tv_cancel = new TextView(context);
		tv_cancel.setText("取消");
		tv_cancel.setTextSize(16);
		tv_cancel.setTextColor(0xff666666);
		tv_cancel.setPadding(pad, pad / 2 + pad / 4, pad, pad / 2 + pad / 4);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tv_ok = new TextView(context);
		tv_ok.setText("确定");
		tv_ok.setTextSize(16);
		tv_ok.setTextColor(0xff2fb15a);
		tv_ok.setPadding(pad, pad / 2 + pad / 4, pad, pad / 2 + pad / 4);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the caller's listener runs, so a listener that opens
				// another dialog is not stacked under this one.
				dismiss();
				if (mOkListener != null) {
					mOkListener.onClick(v);
				}
			}
		});
		bar.addView(tv_cancel);
		// This zero-width spacer takes all the spare weight, which pushes the OK button to the
		// right edge.
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
		bar.addView(tv_ok);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 滚轮
		LinearLayout ll_wheels = new LinearLayout(context);
		ll_wheels.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
		mWheels = new WheelView[wheelCount];
		for (int i = 0; i < wheelCount; i++) {
			mWheels[i] = new WheelView(context);
			mWheels[i].setVisibleItems(5);
			// Every wheel gets width 0 and weight 1, so the columns split the row's width equally
			// whatever their content.
			ll_wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		root.addView(ll_wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		window.setGravity(Gravity.BOTTOM);
		// Set after setContentView so the window spans the screen width and sizes its height to
		// the bar plus the wheel row.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public WheelView getWheel(int index) {
		// The index must be between 0 and wheelCount - 1. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return mWheels[index];
	}

	/**
	 * 点确定时回调(先关闭对话框)
	 */
	public void setOkListener(View.OnClickListener listener) {
		mOkListener = listener;
	}
}
