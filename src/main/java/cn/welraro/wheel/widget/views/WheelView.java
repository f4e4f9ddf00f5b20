/*
 * Vertical picker view that draws a window of adapter item views around the current index and
 * moves that index as the content is dragged or flung. Both touch moves and Scroller steps feed
 * pixel deltas into doScroll. doScroll turns whole item heights of accumulated offset into index
 * changes and notifies listeners. When motion stops, justify animates the leftover offset back to
 * zero so the current item sits centred between the two lines.
 */
package cn.welraro.wheel.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.welraro.wheel.widget.views.adapters.WheelViewAdapter;

/**
 * 滚轮控件：中间一行是当前项，上下拖动或快速滑动换项
 */
public class WheelView extends View {

	private WheelViewAdapter mAdapter;
	/**
	 * Always between 0 and count - 1 when the adapter has items, and 0 when it has none.
	 */
	private int mCurrentItem;
	private int mVisibleItems = 5;
	/**
	 * Cached height of one row, with 0 meaning not measured yet. setViewAdapter resets it so a new
	 * adapter is measured again.
	 */
	private int mItemHeight;
	// 拖动偏移(像素)，正数是往下拖
	private int mOffset;
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	// 每个显示位置复用的项View
	private View[] mItemViews;
	// 项View的父布局(不显示)
	private LinearLayout mItemsParent;

	private GestureDetector mGesture;
	private Scroller mScroller;
	private int mLastScrollY;
	/**
	 * True while the settle animation from justify is running, so computeScroll does not start
	 * another justify when it ends.
	 */
	private boolean mJustifying;
	/**
	 * Advanced only by the whole pixels already applied, so fractional finger movement builds up
	 * instead of being lost.
	 */
	private float mLastTouchY;

	private Paint mLinePaint;
	private Paint mShadePaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mItemsParent = new LinearLayout(context);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector see the rest of the gesture and report
				// flings.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mJustifying = false;
				mLastScrollY = 0;
				// Flings from 0 with no practical bound, because doScroll clamps at the list ends.
				// mLastScrollY is reset so the first computeScroll delta is measured from 0.
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
		mLinePaint = new Paint();
		mLinePaint.setColor(0xffcccccc);
		mLinePaint.setStrokeWidth(2);
		mShadePaint = new Paint();
		mShadePaint.setColor(0x88ffffff);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mItemViews = null;
		mItemHeight = 0;
		mOffset = 0;
		int count = getItemsCount();
		// Clamps an index that falls past a shorter new list, without notifying listeners.
		if (mCurrentItem >= count) {
			mCurrentItem = count > 0 ? count - 1 : 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		mOffset = 0;
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			// Listeners are told only when the clamped index differs from the old one.
			notifyChanged(old, index);
		}
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener l : mChangingListeners) {
			l.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	// 项高度取第一项的高度
	private int getItemHeight() {
		if (mItemHeight == 0) {
			if (getItemsCount() > 0) {
				// Row height comes from item 0 measured with no constraints. With
				// ArrayWheelAdapter that is one line of 17sp text plus 10dp padding above and
				// below.
				View v = mAdapter.getItem(0, null, mItemsParent);
				v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				mItemHeight = v.getMeasuredHeight();
			}
			if (mItemHeight == 0) {
				// Falls back to 40dp when there are no items or the measured height is 0. The
				// value stays cached until setViewAdapter.
				mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
			}
		}
		return mItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (80 * getResources().getDisplayMetrics().density);
		// Preferred height is one row times the visible count, for example 5 rows of 80px give
		// 400px. The 80dp width applies only when the parent does not fix the width.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int w = getWidth();
		int half = mVisibleItems / 2;
		int count = getItemsCount();
		// Holds one reusable view per slot for offsets -half-1 through half+1, which is 7 slots
		// when 5 items are visible.
		if (mItemViews == null || mItemViews.length != 2 * half + 3) {
			mItemViews = new View[2 * half + 3];
		}
		// 当前项在中间，上下各多画一项给拖动时露出来
		for (int i = -half - 1; i <= half + 1; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			int slot = i + half + 1;
			View v = mAdapter.getItem(index, mItemViews[slot], mItemsParent);
			mItemViews[slot] = v;
			v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			v.layout(0, 0, w, h);
			canvas.save();
			// The current item's top is at half*h, plus the drag offset. The extra slot above
			// starts at -h, so it slides into view when the content is pulled down.
			canvas.translate(0, (i + half) * h + mOffset);
			v.draw(canvas);
			canvas.restore();
		}
		// 非当前项蒙一层白，当前项上下画线
		int top = half * h;
		// Half-white covers fade the rows above and below the current row, and the two lines mark
		// its edges.
		canvas.drawRect(0, 0, w, top, mShadePaint);
		canvas.drawRect(0, top + h, w, getHeight(), mShadePaint);
		canvas.drawLine(0, top, w, top, mLinePaint);
		canvas.drawLine(0, top + h, w, top + h, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		// The detector sees every event first, so on UP a fling has already started the Scroller
		// before the switch below checks it.
		mGesture.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling or settle animation.
			mScroller.forceFinished(true);
			mLastTouchY = event.getY();
			if (getParent() != null) {
				// Stops an enclosing scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getY() - mLastTouchY);
			if (dy != 0) {
				doScroll(dy);
				mLastTouchY += dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// If a fling was just started, the Scroller is busy and computeScroll will settle the
			// wheel when the fling ends. Otherwise settle now.
			if (mScroller.isFinished()) {
				justify();
			}
			break;
		}
		return true;
	}

	// 滚动delta像素，超过半项就换当前项
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		mOffset += delta;
		// Rounds the offset to the nearest whole row, symmetric about zero. With h=100 and
		// mOffset=130: (130+50)/100 = 1. With mOffset=-60: (-60-50)/100 = -1, because integer
		// division truncates.
		int steps = (mOffset + (mOffset > 0 ? h / 2 : -h / 2)) / h;
		int pos = mCurrentItem - steps;
		if (pos < 0) {
			pos = 0;
		} else if (pos > count - 1) {
			pos = count - 1;
		}
		// Moves the offset by the rows consumed so drawing stays continuous. For example, current
		// item 5 and offset 130 become item 4 and offset 30, and item 4 stays at the same pixel
		// position.
		mOffset -= (mCurrentItem - pos) * h;
		// 到头了不再拖
		if ((pos == 0 && mOffset > 0) || (pos == count - 1 && mOffset < 0)) {
			// At the first item the content cannot be pulled down further, and at the last it
			// cannot be pushed up further.
			mOffset = 0;
		}
		if (pos != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = pos;
			notifyChanged(old, pos);
		}
		invalidate();
	}

	// 停下后对齐到当前项
	private void justify() {
		if (mOffset != 0) {
			mJustifying = true;
			mLastScrollY = 0;
			// Scrolls by -mOffset over 200 ms. For example, an offset of 30 gets deltas that add
			// up to -30 and bring it to 0 without changing the item.
			mScroller.startScroll(0, 0, 0, -mOffset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			// The Scroller reports absolute positions, so only the change since the last frame is
			// passed on.
			doScroll(y - mLastScrollY);
			mLastScrollY = y;
			if (!mScroller.isFinished()) {
				invalidate();
			} else if (mJustifying) {
				mJustifying = false;
			} else {
				// When a fling finishes, the leftover offset is settled. When a settle finishes,
				// the loop stops here.
				justify();
			}
		}
	}
}
