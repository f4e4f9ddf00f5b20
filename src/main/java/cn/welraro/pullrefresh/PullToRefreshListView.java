/*
 * Supplies a ListView to PullToRefreshBase and decides top and bottom readiness from which rows
 * are on screen; its static checks are shared with the expandable list variant. setAdapter and
 * setOnItemClickListener forward to the inner ListView.
 */
package cn.welraro.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView lv = new ListView(context);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemVisible(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible(mRefreshableView);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	// 第一项完整可见（空列表也算）
	static boolean isFirstItemVisible(AbsListView lv) {
		if (lv.getCount() == 0) {
			return true;
		}
		// Any first visible position after 0 means the list is scrolled down.
		if (lv.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = lv.getChildAt(0);
		// Child 0 is the first visible row; it must sit at or below the top padding, so a row
		// partly scrolled off the top is not ready.
		return first != null && first.getTop() >= lv.getPaddingTop();
	}

	// 最后一项完整可见（空列表也算）
	static boolean isLastItemVisible(AbsListView lv) {
		int count = lv.getCount();
		if (count == 0) {
			return true;
		}
		// With 10 items and last visible position 8 the list is not at its end.
		if (lv.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		// The last child's bottom must be inside the bottom padding, so a row cut off at the
		// bottom is not ready.
		return last != null && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
