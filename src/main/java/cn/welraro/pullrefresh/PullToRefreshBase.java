/*
 * A vertical LinearLayout holding a header, a subclass-supplied scrollable view and a footer; a
 * vertical drag at the top or bottom of that view becomes a pull that grows the header or footer.
 * onInterceptTouchEvent and onTouchEvent share the drag fields: checkDrag decides when a drag
 * starts and from which end, pullBy turns finger travel into a bar height and state, and setState
 * updates the bar, fires the listeners and starts a refresh on release. The caller ends a refresh
 * with onRefreshComplete, which collapses both bars.
 */
package cn.welraro.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.welraro.pullrefresh.internal.LoadingLayout;

/**
 * 下拉刷新/上拉加载容器：头部 + 可刷新的View + 底部
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// 拉动阻尼
	private static final float FRICTION = 2.0f;

	/**
	 * 刷新模式
	 */
	public enum Mode {
		/**
		 * DISABLED and MANUAL_REFRESH_ONLY allow neither direction here, so canPull rejects
		 * touches for both.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		// 能否下拉
		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		// 能否上拉
		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/**
	 * 拉动状态
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * 下拉刷新、上拉加载回调
	 */
	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 拉动状态变化回调
	 */
	public interface OnPullEventListener<V extends View> {

		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	protected T mRefreshableView;
	private LoadingLayout mHeader;
	private LoadingLayout mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	// 本次从哪一头拉
	private Mode mPullFrom = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener2<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;
	private int mTouchSlop;
	// 超过这个距离松手就刷新
	private int mRefreshHeight;
	private float mInitX, mInitY;
	private boolean mBeingDragged;
	/**
	 * Set when init ends; until then addView adds straight to this layout.
	 */
	private boolean mInited;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels, so density 2 gives 120 px.
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, true);
		mFooter = new LoadingLayout(context, false);
		// Called from the superclass constructor, before any subclass field initializers run, so
		// overrides must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context);
		// Header and footer start at height 0 and GONE; the refreshable view takes the remaining
		// space through weight 1.
		addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeader.setVisibility(View.GONE);
		mFooter.setVisibility(View.GONE);
		mInited = true;
	}

	/**
	 * 创建可刷新的View
	 */
	protected abstract T createRefreshableView(Context context);

	/**
	 * 是否已到顶，可以下拉
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * 是否已到底，可以上拉
	 */
	protected abstract boolean isReadyForPullEnd();

	// 布局文件里写的子View放进可刷新的View里
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// After init, children added from XML or by callers go into the refreshable view, which
		// must then be a ViewGroup; the three views added during init take the super path because
		// mInited is still false.
		if (mInited) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/**
	 * 刷新完成，收起头部/底部
	 */
	public void onRefreshComplete() {
		// Does nothing when already reset, so no RESET event is sent twice.
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	/**
	 * 头部(includeStart)和/或底部(includeEnd)的文字设置
	 */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// Builds a new proxy on each call; only the chosen bars receive its settings.
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.layouts.add(mHeader);
		}
		if (includeEnd) {
			proxy.layouts.add(mFooter);
		}
		return proxy;
	}

	private boolean canPull() {
		// Touches are ignored while refreshing, so the bar stays at the refresh height until
		// onRefreshComplete.
		return mState != State.REFRESHING && (mMode.canPullStart() || mMode.canPullEnd());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The down point is recorded here and in onTouchEvent, since the down event may reach
			// either.
			mInitX = ev.getX();
			mInitY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				checkDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		// Returning true once a drag starts takes the gesture from the child, so later moves go to
		// onTouchEvent.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitX = ev.getX();
			mInitY = ev.getY();
			// Returning true on down keeps later events coming here when no child took the
			// gesture.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				checkDrag(ev);
			}
			if (mBeingDragged) {
				// Distance is measured from where the drag began, since checkDrag moves mInitY
				// there, so the slop does not show as a jump.
				pullBy(ev.getY() - mInitY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				// 拉过了就刷新，否则收回
				setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
			}
			return true;
		}
		return false;
	}

	// 竖向拉动超过touchSlop，且在顶/底时开始拉
	private void checkDrag(MotionEvent ev) {
		float dy = ev.getY() - mInitY;
		// Needs vertical travel beyond the touch slop and greater than horizontal travel; with
		// slop 16, dy 20 and dx 25 no drag starts.
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mInitX)) {
			return;
		}
		// A downward pull needs the view at its top and an upward one at its bottom; otherwise the
		// move stays with the child.
		if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
			mPullFrom = Mode.PULL_FROM_START;
		} else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
			mPullFrom = Mode.PULL_FROM_END;
		} else {
			return;
		}
		mBeingDragged = true;
		mInitY = ev.getY();
	}

	private void pullBy(float dy) {
		// FRICTION halves finger travel: a 300 px drag gives a 150 px bar, which passes a 120 px
		// refresh height and reaches RELEASE_TO_REFRESH. Moving back past the start clamps to 0.
		int dist = Math.round((mPullFrom == Mode.PULL_FROM_START ? dy : -dy) / FRICTION);
		if (dist < 0) {
			dist = 0;
		}
		(mPullFrom == Mode.PULL_FROM_START ? mHeader : mFooter).setHeight(dist);
		State state = dist >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
		// Only changes of state call setState, so listeners are not notified on every move.
		if (state != mState) {
			setState(state);
		}
	}

	private void setState(State state) {
		mState = state;
		// The bar on the side of the current pull.
		LoadingLayout layout = mPullFrom == Mode.PULL_FROM_START ? mHeader : mFooter;
		switch (state) {
		case RESET:
			// Collapses both bars whatever the pull direction was.
			mHeader.reset();
			mFooter.reset();
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
			layout.refreshing();
			// A refreshing bar is held at exactly the threshold height.
			layout.setHeight(mRefreshHeight);
			break;
		}
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mPullFrom);
		}
		// 回调放最后，回调里直接onRefreshComplete也能收回
		if (state == State.REFRESHING && mOnRefreshListener != null) {
			if (mPullFrom == Mode.PULL_FROM_START) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * 把文字设置转给头部/底部
	 */
	private static class LoadingLayoutProxy implements ILoadingLayout {

		/**
		 * Filled by getLoadingLayoutProxy; each setter forwards to every listed bar in order.
		 */
		List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout l : layouts) {
				l.setLastUpdatedLabel(label);
			}
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			for (LoadingLayout l : layouts) {
				l.setLoadingDrawable(drawable);
			}
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			for (LoadingLayout l : layouts) {
				l.setPullLabel(pullLabel);
			}
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			for (LoadingLayout l : layouts) {
				l.setRefreshingLabel(refreshingLabel);
			}
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			for (LoadingLayout l : layouts) {
				l.setReleaseLabel(releaseLabel);
			}
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			for (LoadingLayout l : layouts) {
				l.setTextTypeface(tf);
			}
		}
	}
}
