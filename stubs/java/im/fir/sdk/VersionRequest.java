package im.fir.sdk;

import java.util.Map;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: asks the version server for the latest version of an app. No
 * version server is reachable here, so execute() fails with a NetworkException.
 */
final class VersionRequest {

	final SdkConfig config;
	final Map<String, Object> info;
	final String appId;
	final int type;

	VersionRequest(SdkConfig config, Map<String, Object> info, String appId, int type) {
		this.config = config;
		this.info = info;
		this.appId = appId;
		this.type = type;
	}

	String execute() throws NetworkException, BadResponseException {
		throw new NetworkException("No version server for app " + appId);
	}
}
