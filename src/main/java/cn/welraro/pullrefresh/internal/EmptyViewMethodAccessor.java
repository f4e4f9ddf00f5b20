package cn.welraro.pullrefresh.internal;

import android.view.View;

/**
 * 空视图截取接口
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the
	 * {@link android.widget.AdapterView#setEmptyView(android.view.View)} method
	 * in the implementation. If you are wrapping the contained View (such as
	 * ListView) within a FrameLayout, then you need to set the empty view on
	 * the AdapterView, not the FrameLayout.
	 * 
	 * @param emptyView - Empty View to be used.
	 */
	public void setEmptyView(View emptyView);

	/**
	 * This is a manual version of
	 * {@link android.widget.AdapterView#setEmptyView(android.view.View)}. Used
	 * in cases where you are overriding
	 * {@link cn.welraro.pullrefresh.internal.EmptyViewMethodAccessor#setEmptyView(android.view.View)}
	 * to wrap the EmptyView in another View, such as a FrameLayout.
	 * 
	 * @param newEmptyView - New Empty View to add to hierarchy
	 */
	public void setEmptyViewInternal(View newEmptyView);
}
