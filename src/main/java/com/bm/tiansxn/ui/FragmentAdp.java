/*
 * Switches the visible fragment in one container by index, keeping fragments alive once added;
 * mCurrentTab records which one is shown.
 */
package com.bm.tiansxn.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 首页底部标签切换：第一次选中时才添加Fragment，之后只隐藏/显示，不重建
 */
public class FragmentAdp {

	private FragmentActivity mActivity;
	private List<Fragment> mFragments;
	private int mContainerId;
	/**
	 * -1 means nothing is shown yet, so the first switch has nothing to hide.
	 */
	private int mCurrentTab = -1;// 当前显示的下标

	public FragmentAdp(FragmentActivity activity, List<Fragment> fragments, int containerId) {
		this.mActivity = activity;
		this.mFragments = fragments;
		this.mContainerId = containerId;
		// 开始显示第0个
		CheckedIndex(0);
	}

	/**
	 * 显示第index个Fragment，隐藏当前的
	 */
	public void CheckedIndex(int index) {
		// Selecting the tab already shown does nothing, so no empty transaction is committed.
		if (index == mCurrentTab) {
			return;
		}
		FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		if (mCurrentTab >= 0) {
			ft.hide(mFragments.get(mCurrentTab));
		}
		// index must lie within the fragment list; get throws otherwise.
		Fragment fragment = mFragments.get(index);
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(mContainerId, fragment);
		}
		ft.commit();
		mCurrentTab = index;
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}
}
