/*
 * A Gallery banner that shows pages from a caller's adapter, marks the current page with dot
 * images and can advance on a timer. Start installs everything: LoopAdapter wraps the caller's
 * adapter and, when looping with two or more items, reports Integer.MAX_VALUE items, mapping each
 * position back by modulo. Selection and click callbacks pass positions through realPosition, so
 * listeners see indexes 0 to n-1. The auto-advance Runnable reschedules itself and is removed on
 * detach, in Start, and when auto start is turned off.
 */
package cn.welraro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图：Gallery加圆点指示，可自动翻页、可无限循环。
 * 回调给外面的位置都是数据的真实下标
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	/**
	 * 选中页回调
	 */
	public interface BannerSelectedListener {
		void onItemSelected(int position);
	}

	private BaseAdapter mAdapter;
	private LinearLayout mDots;
	private int mFocusedRes;
	private int mNormalRes;
	private int mInterval;
	// 自动翻页
	private boolean mAotuStart = true;
	// 无限循环
	private boolean mAotuMax = true;
	private BannerSelectedListener mSelectedListener;
	// 上次回调的位置，同一页不重复回调
	private int mLastSelected = -1;

	// 自动翻到下一页
	private final Runnable mAutoRun = new Runnable() {
		@Override
		public void run() {
			// Ends the chain without rescheduling when auto start is off or there are fewer than
			// two pages; Start or a reattach posts it again.
			if (!mAotuStart || realCount() < 2) {
				return;
			}
			int next = getSelectedItemPosition() + 1;
			// Wraps to 0 when the next position would reach getCount(); without looping and with 3
			// pages the order is 0, 1, 2, 0.
			setSelection(next < getCount() ? next : 0);
			postDelayed(this, mInterval);
		}
	};

	public BannerGallery(Context context) {
		super(context);
		init();
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSpacing(0);
		setUnselectedAlpha(1f);
		setFadingEdgeLength(0);
		setSoundEffectsEnabled(false);
		setCallbackDuringFling(false);
		// Registered through super in the constructor path; it converts the position to a data
		// index, updates the dots and forwards each distinct index once.
		super.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int real = realPosition(position);
				// Positions 2 and 5 with three items both map to 2, so moving between them does
				// not report again.
				if (real == mLastSelected) {
					return;
				}
				mLastSelected = real;
				showDot(real);
				if (mSelectedListener != null) {
					mSelectedListener.onItemSelected(real);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 开始显示
	 * 
	 * @param adapter 图片适配器
	 * @param dots 放圆点的布局
	 * @param focusedRes 选中圆点
	 * @param normalRes 普通圆点
	 * @param interval 自动翻页间隔(毫秒)
	 */
	public void Start(BaseAdapter adapter, LinearLayout dots, int focusedRes, int normalRes, int interval) {
		// Nothing shows until this is called; the dots and the timer delay come from these
		// arguments.
		mAdapter = adapter;
		mDots = dots;
		mFocusedRes = focusedRes;
		mNormalRes = normalRes;
		mInterval = interval;
		// Cancels any earlier timer so repeated Start calls do not stack several advancing
		// runnables.
		removeCallbacks(mAutoRun);
		// Clearing the last index lets the new data's first selection reach the listener even if
		// it equals the old one.
		mLastSelected = -1;
		// LoopAdapter reads mAdapter, so mAdapter must be assigned before this.
		setAdapter(new LoopAdapter());
		int n = realCount();
		// 圆点
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		// Rebuilds one dot per data item, each padded by 4dp converted to pixels on both sides.
		mDots.removeAllViews();
		for (int i = 0; i < n; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, 0, pad, 0);
			mDots.addView(dot);
		}
		// When looping, the start is the middle of the range rounded down to a multiple of n so it
		// maps to index 0: with n = 3, 2147483647 / 2 = 1073741823, which has remainder 0 by 3, so
		// that is the start. Without looping getCount() equals n and the start is 0.
		if (n > 0) {
			// 循环时从中间开始，两边都能滑
			setSelection(getCount() > n ? getCount() / 2 - getCount() / 2 % n : 0);
		}
		// Marks the first dot even before any selection callback arrives; with no items there are
		// no dots to change.
		showDot(0);
		if (mAotuStart && n > 1) {
			postDelayed(mAutoRun, mInterval);
		}
	}

	public void setAotuStart(boolean aotuStart) {
		mAotuStart = aotuStart;
		if (!aotuStart) {
			removeCallbacks(mAutoRun);
		}
	}

	public void setAotuMax(boolean aotuMax) {
		// Read by LoopAdapter.getCount and by Start's choice of start position, so set it before
		// Start.
		mAotuMax = aotuMax;
	}

	public void setSelectedListener(BannerSelectedListener listener) {
		mSelectedListener = listener;
	}

	// 点击位置换成真实下标
	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		// Wraps the caller's listener so it receives the data index; null clears the listener.
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, realPosition(position), id);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting keeps a reattach from leaving two pending runnables.
		removeCallbacks(mAutoRun);
		if (mAotuStart && realCount() > 1) {
			postDelayed(mAutoRun, mInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoRun);
		super.onDetachedFromWindow();
	}

	private int realCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	private int realPosition(int position) {
		int n = realCount();
		// Returns 0 for an empty adapter so there is no modulo by zero.
		return n == 0 ? 0 : position % n;
	}

	private void showDot(int real) {
		// The dots container is null until Start runs.
		if (mDots == null) {
			return;
		}
		for (int i = 0; i < mDots.getChildCount(); i++) {
			((ImageView) mDots.getChildAt(i)).setImageResource(i == real ? mFocusedRes : mNormalRes);
		}
	}

	/**
	 * 循环适配器：无限循环时条数很大，按下标取余拿真实数据
	 */
	private class LoopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int n = realCount();
			// Loops only with two or more items; one item or an empty adapter reports its real
			// count.
			return mAotuMax && n > 1 ? Integer.MAX_VALUE : n;
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(realPosition(position));
		}

		@Override
		public long getItemId(int position) {
			// Ids are the wrapped positions, not the inner adapter's ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = mAdapter.getView(realPosition(position), convertView, parent);
			// Every page is made to fill the Gallery, replacing whatever params the inner adapter
			// set.
			v.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return v;
		}
	}
}
