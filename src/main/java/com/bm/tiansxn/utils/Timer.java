/*
 * A CountDownTimer that drives a verification-code button: each tick disables the button and shows
 * the whole seconds left. When it finishes, it re-enables the button, resets its text, then calls
 * the optional listener. start() and cancel() come from CountDownTimer.
 */
package com.bm.tiansxn.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数
 */
public class Timer extends CountDownTimer {

	private Button mButton;
	private OnTimeFinishListener mListener;

	public Timer(long millisInFuture, long countDownInterval, Context context, Button button) {
		super(millisInFuture, countDownInterval);
		this.mButton = button;
	}

	public void setOnTimeFinishListener(OnTimeFinishListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mButton.setEnabled(false);
		// Integer division truncates: 59,500 ms left shows 59.
		mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		mButton.setEnabled(true);
		mButton.setText("重新获取验证码");
		if (mListener != null) {
			mListener.onTimeFinished();
		}
	}

	/**
	 * 倒计时结束
	 */
	public interface OnTimeFinishListener {
		void onTimeFinished();
	}
}
