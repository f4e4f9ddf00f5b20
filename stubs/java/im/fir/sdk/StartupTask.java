package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: sends the startup request in the background.
 */
final class StartupTask implements Runnable {

	final BugHdClient client;
	final StartupRequest request;

	StartupTask(BugHdClient client, StartupRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public final void run() {
		BugHdClient.sendInstallInfo(request);
	}
}
