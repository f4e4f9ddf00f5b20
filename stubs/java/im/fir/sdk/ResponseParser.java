package im.fir.sdk;

/**
 * Stand-in for the fir.im BugHD crash-report SDK: checks a server answer; an empty answer is no result.
 */
final class ResponseParser {

	static String parse(String response) throws BadResponseException {
		if (response == null) {
			throw new BadResponseException("No response");
		}
		return response.trim().length() == 0 ? null : response;
	}
}
