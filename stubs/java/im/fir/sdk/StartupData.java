package im.fir.sdk;

import android.content.Context;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the report sent when the app starts.
 */
final class StartupData extends ReportData {

	StartupData(Context context, SdkConfig config) {
		values.put("event", "startup");
		values.put("key", config.generalKey);
		values.put("time", System.currentTimeMillis());
	}
}
