package im.fir.sdk;

import android.util.Log;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the report of one error or crash.
 */
final class ErrorData extends ReportData {

	ErrorData(SdkConfig config, Throwable throwable) {
		values.put("event", "error");
		values.put("key", config.generalKey);
		values.put("time", System.currentTimeMillis());
		values.put("crash", false);
		values.put("exception", throwable.getClass().getName());
		values.put("message", throwable.getMessage());
		values.put("stack", Log.getStackTraceString(throwable));
	}

	void markCrash() {
		values.put("crash", true);
	}
}
