package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: a request could not reach the server.
 */
final class NetworkException extends Exception {

	NetworkException(String message) {
		super(message);
	}
}
