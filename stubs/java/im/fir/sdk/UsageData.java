package im.fir.sdk;

import android.content.Context;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the usage report; it holds only the usage settings and state
 * added to it.
 */
final class UsageData extends ReportData {

	UsageData(Context context) {
	}

	boolean hasData() {
		return !values.isEmpty();
	}
}
