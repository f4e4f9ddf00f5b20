/*
 * Swaps fragments in one container as the buttons of a RadioGroup are checked, and fragment 0 is
 * shown when the object is built. The constructor adds fragment 0 and registers this object as the
 * group's listener. onCheckedChanged maps the checked id to a child index and calls the optional
 * extra listener. It then hides the current fragment and shows the chosen one, adding it the first
 * time, in one transaction. mCurrentTab holds the index now visible, and button i must pair with
 * fragment i in the list.
 */
package com.bm.tiansxn.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * RadioGroup标签切换Fragment：开始显示第0个；选中第i个按钮显示第i个Fragment，
 * 第一次选中时才添加，之后隐藏/显示
 */
public class FragTabAdp implements RadioGroup.OnCheckedChangeListener {

	private FragmentActivity mActivity;
	private List<Fragment> mFragments;
	private int mContainerId;
	private RadioGroup mRgs;
	/**
	 * Index of the visible fragment; it starts at 0 because the constructor adds fragment 0.
	 */
	private int mCurrentTab = 0;
	private OnRgsExtraCheckedChangedListener mExtraListener;

	public FragTabAdp(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup rgs) {
		this.mActivity = activity;
		this.mFragments = fragments;
		this.mContainerId = containerId;
		this.mRgs = rgs;
		// The fragments list must be non-empty, since index 0 is added at once so the first tab
		// shows before any button is checked.
		mActivity.getSupportFragmentManager().beginTransaction().add(containerId, fragments.get(0)).commit();
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The child index, not the id, picks the fragment, so the group's children must be in the
		// same order as mFragments; an id that matches no child changes nothing.
		for (int i = 0; i < mRgs.getChildCount(); i++) {
			if (mRgs.getChildAt(i).getId() != checkedId) {
				continue;
			}
			// Rechecking the visible tab returns early, so no empty transaction runs and the extra
			// listener is not called.
			if (i == mCurrentTab) {
				return;
			}
			// 先通知外部（设置当前类型），新添加的Fragment在onResume里要读它
			if (mExtraListener != null) {
				mExtraListener.OnRgsExtraCheckedChanged(group, checkedId, i);
			}
			Fragment fragment = mFragments.get(i);
			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
			// The fragment is hidden, not removed, so a fragment added once keeps its views and
			// state, and a later visit to it only shows it.
			ft.hide(mFragments.get(mCurrentTab));
			if (fragment.isAdded()) {
				ft.show(fragment);
			} else {
				ft.add(mContainerId, fragment);
			}
			ft.commit();
			// Set after the commit so the next switch hides this fragment.
			mCurrentTab = i;
			return;
		}
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.mExtraListener = listener;
	}

	/**
	 * 标签切换时外部要做的事
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
