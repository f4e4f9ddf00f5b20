package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: set on the client to be told of each crash after it is reported.
 */
public interface ErrorHandler {

	void onCrash(Throwable throwable);
}
