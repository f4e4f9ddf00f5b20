package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the report of a new session.
 */
final class SessionData extends ReportData {

	SessionData(SdkConfig config) {
		values.put("event", "session");
		values.put("key", config.generalKey);
		values.put("time", System.currentTimeMillis());
	}
}
