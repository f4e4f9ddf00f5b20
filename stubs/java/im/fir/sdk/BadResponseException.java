package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the server's answer could not be used.
 */
final class BadResponseException extends Exception {

	BadResponseException(String message) {
		super(message);
	}
}
