package im.fir.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: one background thread that runs the report tasks in order.
 */
final class BackgroundTasks {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BugHD");
			t.setDaemon(true);
			return t;
		}
	});

	static void submit(Runnable task) {
		executor.submit(task);
	}

	/** 等已提交的任务做完，最多等timeoutMs毫秒 */
	static void await(long timeoutMs) {
		Future<?> f = executor.submit(new Runnable() {
			@Override
			public void run() {
			}
		});
		try {
			f.get(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			SdkLog.error("Waiting for BugHD tasks", e);
		}
	}
}
