package im.fir.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the fields of one report; parts (device, app, runtime, extras)
 * are added to it.
 */
class ReportData {

	final Map<String, Object> values = new LinkedHashMap<String, Object>();

	void add(Map<String, ?> part) {
		if (part != null) {
			values.putAll(part);
		}
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
