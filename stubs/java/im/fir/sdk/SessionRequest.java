package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the session request.
 */
final class SessionRequest extends Request {

	SessionRequest(SdkConfig config) {
		super(config, "session");
	}
}
