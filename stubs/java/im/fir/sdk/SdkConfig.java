package im.fir.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the client's settings (general key, usage data, error handler).
 */
final class SdkConfig {

	final String generalKey;
	/** 使用设置 */
	final Map<String, Object> usageSettings = new LinkedHashMap<String, Object>();
	/** 使用状态 */
	final Map<String, Object> usageState = new LinkedHashMap<String, Object>();
	ErrorHandler errorHandler;

	SdkConfig(String generalKey) {
		this.generalKey = generalKey;
	}
}
