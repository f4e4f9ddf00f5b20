package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the error request.
 */
final class ErrorRequest extends Request {

	ErrorRequest(SdkConfig config) {
		super(config, "error");
	}
}
