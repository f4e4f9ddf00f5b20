package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the startup request.
 */
final class StartupRequest extends Request {

	StartupRequest(SdkConfig config) {
		super(config, "startup");
	}
}
