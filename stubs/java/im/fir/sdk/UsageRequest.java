package im.fir.sdk;

import android.content.Context;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the usage request.
 */
final class UsageRequest extends Request {

	UsageRequest(Context context, SdkConfig config) {
		super(config, "usage");
	}
}
