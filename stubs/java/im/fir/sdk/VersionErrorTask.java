package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: hands a version check failure to the callback (on the main thread).
 */
final class VersionErrorTask implements Runnable {

	final BugHdClient client;
	final VersionCheckCallback callback;
	final Exception exception;

	VersionErrorTask(BugHdClient client, VersionCheckCallback callback, Exception exception) {
		this.client = client;
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public final void run() {
		callback.onError(exception);
	}
}
