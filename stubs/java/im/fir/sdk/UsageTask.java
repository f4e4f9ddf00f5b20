package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: sends the usage request in the background.
 */
final class UsageTask implements Runnable {

	final BugHdClient client;
	final UsageRequest request;

	UsageTask(BugHdClient client, UsageRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public final void run() {
		BugHdClient.sendInstallInfo(request);
	}
}
