package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: sends the session request in the background.
 */
final class SessionTask implements Runnable {

	final BugHdClient client;
	final SessionRequest request;

	SessionTask(BugHdClient client, SessionRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public final void run() {
		BugHdClient.sendInstallInfo(request);
	}
}
