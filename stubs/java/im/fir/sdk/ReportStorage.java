package im.fir.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: keeps error reports that could not be sent in the app's files
 * directory; init() writes the kept ones to the log and removes them.
 */
final class ReportStorage {

	private final File dir;

	ReportStorage(SdkConfig config, Context context) {
		this.dir = new File(context.getFilesDir(), "bughd");
	}

	void init() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			try {
				FileInputStream in = new FileInputStream(f);
				byte[] buf = new byte[(int) f.length()];
				int n = in.read(buf);
				in.close();
				Log.i("FIR", "saved error " + new String(buf, 0, Math.max(n, 0), "UTF-8"));
			} catch (Exception e) {
				SdkLog.error("Could not read a saved error", e);
			}
			f.delete();
		}
	}

	void save(ErrorData error) {
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".txt"));
			out.write(error.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			SdkLog.error("Could not save an error", e);
		}
	}
}
