package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the uncaught-exception hook. It reports the crash through the
 * current client, waits briefly for the report to be written, then hands on to the previous
 * handler. Installed once per process; a later install only changes the client.
 */
final class CrashHook implements Thread.UncaughtExceptionHandler {

	private static CrashHook hook;

	private final Thread.UncaughtExceptionHandler previous;
	private volatile BugHdClient client;

	private CrashHook(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	static synchronized void install(BugHdClient client) {
		if (hook == null) {
			hook = new CrashHook(Thread.getDefaultUncaughtExceptionHandler());
			Thread.setDefaultUncaughtExceptionHandler(hook);
		}
		hook.client = client;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		client.reportCrash(throwable);
		BackgroundTasks.await(2000);
		ErrorHandler handler = client.getErrorHandler();
		if (handler != null) {
			handler.onCrash(throwable);
		}
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
