package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: the app part of a report (package and version).
 */
final class AppReporter extends LinkedHashMap<String, Object> {

	AppReporter(Context context, SdkConfig config) {
		put("package", context.getPackageName());
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			put("version_name", pi.versionName);
			put("version_code", pi.versionCode);
		} catch (Exception e) {
			SdkLog.error("Could not read the app version", e);
		}
	}

	Map<String, Object> getInfo() {
		return this;
	}
}
