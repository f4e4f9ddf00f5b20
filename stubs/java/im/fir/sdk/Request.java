package im.fir.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: a report request. There is no network here: send() writes the
 * request to the log and returns what it wrote.
 */
abstract class Request {

	final SdkConfig config;
	private final String name;
	private final List<ReportData> items = new ArrayList<ReportData>();

	Request(SdkConfig config, String name) {
		this.config = config;
		this.name = name;
	}

	void add(ReportData data) {
		items.add(data);
	}

	String send() throws NetworkException, BadResponseException {
		String body = name + " " + items;
		Log.i("FIR", body);
		return body;
	}
}
