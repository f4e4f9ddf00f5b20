package com.bm.tiansxn.widget.image_selector.util;

import android.content.Intent;

public class MultiImageConfig {

	public static final int REQUEST_IMAGE = 200; // multi image select
	public static final int REQUEST_CAMERA = 100; // to camera

	/**
	 * the max count of image select
	 */
	public static int maxNum = 9;

	/**
	 * maxNum is read when this is called, so changing it later does not affect intents already
	 * filled.
	 */
	public static void initMultiImageSelector(Intent intent, boolean isMulti,
			boolean needCamera) {
		intent.putExtra("show_camera", needCamera); // is need show camera
		intent.putExtra("max_select_count", maxNum); // max select count
		// The selector receives 1 for multi select and 0 for single select.
		intent.putExtra("select_count_mode", isMulti ? 1 : 0); // select
																// mode is
																// single(0) or
																// multi(1)
	}
}
