/*
 * Supplies a ScrollView whose scroll position decides readiness: the top at scrollY 0, the bottom
 * once scrollY reaches the child's height minus the view's height. Children from XML land in that
 * ScrollView through PullToRefreshBase.addView.
 */
package cn.welraro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView，布局里写的子View放进里面的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		// No child counts as at the bottom; a 1000 px child in a 400 px view is at the bottom once
		// scrollY reaches 600.
		return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
	}
}
