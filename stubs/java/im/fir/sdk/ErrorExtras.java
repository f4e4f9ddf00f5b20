package im.fir.sdk;

import java.util.LinkedHashMap;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: extra fields the app adds to an error report.
 */
public class ErrorExtras extends LinkedHashMap<String, Object> {
}
