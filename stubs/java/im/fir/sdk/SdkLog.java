package im.fir.sdk;

import android.util.Log;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the SDK's own error log.
 */
final class SdkLog {

	static void error(String msg, Throwable t) {
		Log.e("FIR", msg, t);
	}
}
