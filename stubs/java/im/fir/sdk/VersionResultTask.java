package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: hands a version check result to the callback (on the main thread).
 */
final class VersionResultTask implements Runnable {

	final BugHdClient client;
	final VersionCheckCallback callback;
	final String result;

	VersionResultTask(BugHdClient client, VersionCheckCallback callback, String result) {
		this.client = client;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		callback.onSuccess(result);
	}
}
