/*
 * A touch detector contract that reports whether it is scaling or dragging and notifies one
 * listener.
 */
package cn.welraro.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent ev);
	public boolean isScaling();
	public boolean isDragging();
	public void setOnGestureListener(OnGestureListener listener);
}
