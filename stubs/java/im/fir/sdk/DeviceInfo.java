package im.fir.sdk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the device part of a report.
 */
final class DeviceInfo extends LinkedHashMap<String, Object> {

	DeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		put("manufacturer", Build.MANUFACTURER);
		put("model", Build.MODEL);
		put("os_version", Build.VERSION.RELEASE);
		put("sdk_int", Build.VERSION.SDK_INT);
		put("screen", dm.widthPixels + "x" + dm.heightPixels);
	}
}
