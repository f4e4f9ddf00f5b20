package im.fir.sdk;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the runtime part of an error report (time, memory, orientation).
 */
final class RuntimeInfo extends LinkedHashMap<String, Object> {

	RuntimeInfo(Context context) {
		Runtime rt = Runtime.getRuntime();
		put("report_time", System.currentTimeMillis());
		put("free_memory", rt.freeMemory());
		put("total_memory", rt.totalMemory());
		put("orientation", context.getResources().getConfiguration().orientation);
	}
}
