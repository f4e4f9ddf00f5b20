package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the callback of BugHdClient.checkVersion (on the main thread).
 */
public interface VersionCheckCallback {

	void onStart();

	void onSuccess(String result);

	void onError(Exception e);
}
