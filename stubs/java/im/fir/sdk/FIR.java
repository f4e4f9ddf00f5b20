package im.fir.sdk;

import android.content.Context;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: FIR.init builds the client (BugHdClient), which hooks
 * uncaught crashes and "sends" its reports by writing them to the log; there is no network.
 */
public class FIR {

	static BugHdClient client;

	public static void init(Context context) {
		client = new BugHdClient(context);
	}
}
