/*
 * Callback for MyScrollView that gets the new offsets x and y and the previous oldx and oldy.
 */
package com.bm.tiansxn.widget;

/**
 * MyScrollView滚动监听
 */
public interface ScrollViewListener {

	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
