package cn.welraro.pullrefresh.extras;

import android.content.Context;
import android.view.View;

import cn.welraro.pullrefresh.PullToRefreshBase;

/**
 * Pull event listener for sound events. All methods are currently empty.
 */
public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	/**
	 * The context is not kept.
	 */
	public SoundPullEventListener(Context context) {

	}

	/**
	 * Final and empty. Every pull state change is ignored, and subclasses cannot override this.
	 */
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {

	}

	/**
	 * @param event - Event to play sound for
	 * @param resId - Resource ID
	 */
	public void addSoundEvent(PullToRefreshBase.State event, int resId) {

	}

	public void clearSounds() {

	}
}
