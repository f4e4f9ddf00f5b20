/*
 * Supplies an ExpandableListView as the pullable content, with readiness decided by the same
 * first-item and last-item checks PullToRefreshListView uses.
 */
package cn.welraro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的ExpandableListView
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context) {
		ExpandableListView lv = new ExpandableListView(context);
		// Gives the list the platform list id so it can be found by android.R.id.list.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return PullToRefreshListView.isFirstItemVisible(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return PullToRefreshListView.isLastItemVisible(mRefreshableView);
	}
}
