/*
 * A header or footer bar with a main label showing the pull, release or refreshing text for its
 * state, and an optional second line for the last update. The header flag only chooses the default
 * texts. PullToRefreshBase drives the state methods and the height, and the ILoadingLayout setters
 * replace texts and redraw the label at once.
 */
package cn.welraro.pullrefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraro.pullrefresh.ILoadingLayout;

/**
 * 头部/底部加载条：一行文字加一行上次刷新时间
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private TextView mLabel;
	private TextView mSubLabel;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;
	// 0下拉 1松开 2刷新中
	private int mState;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mLabel = new TextView(context);
		mLabel.setTextSize(14);
		mLabel.setTextColor(0xff666666);
		mLabel.setGravity(Gravity.CENTER);
		addView(mLabel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(12);
		mSubLabel.setTextColor(0xff999999);
		mSubLabel.setVisibility(View.GONE);
		addView(mSubLabel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (header) {
			mPullLabel = "下拉刷新";
			mReleaseLabel = "松开刷新";
			mRefreshingLabel = "正在刷新...";
		} else {
			mPullLabel = "上拉加载更多";
			mReleaseLabel = "松开加载更多";
			mRefreshingLabel = "正在加载...";
		}
		// mState starts at 0, so the pull text shows first.
		showLabel();
	}

	// 设置高度，0时隐藏
	public void setHeight(int height) {
		// Needs layout params, which exist once the bar is in a parent; PullToRefreshBase adds it
		// before any call here.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		setLayoutParams(lp);
		// Height 0 also sets GONE so the bar takes no space.
		setVisibility(height > 0 ? View.VISIBLE : View.GONE);
	}

	public void pullToRefresh() {
		mState = 0;
		showLabel();
	}

	public void releaseToRefresh() {
		mState = 1;
		showLabel();
	}

	public void refreshing() {
		mState = 2;
		showLabel();
	}

	public void reset() {
		// The label goes back to the pull text before collapsing, so the next pull starts with it.
		pullToRefresh();
		setHeight(0);
	}

	// 按当前状态显示文字
	private void showLabel() {
		// Any state other than 1 or 2 shows the pull text.
		mLabel.setText(mState == 2 ? mRefreshingLabel : mState == 1 ? mReleaseLabel : mPullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// A null or empty label hides the second line.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		// The drawable goes left of the main label at its intrinsic size.
		mLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		showLabel();
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		showLabel();
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		showLabel();
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
	}
}
