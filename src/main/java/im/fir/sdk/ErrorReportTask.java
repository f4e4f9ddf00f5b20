/*
 * Sends one error request from a background thread. Only a NetworkException causes the ErrorData
 * to be saved to the client's storage for later; bad responses and other exceptions are just
 * logged.
 */
package im.fir.sdk;

import android.util.Log;

final class ErrorReportTask implements Runnable
{

    final BugHdClient client;
    final ErrorRequest report;
    final ErrorData error;
    
    ErrorReportTask(BugHdClient client, ErrorRequest report, ErrorData error)
    {
	this.client = client;
	this.report = report;
	this.error = error;
    }

    @Override
    public final void run()
    {
	try
	{
	    report.send();
	}
	catch (NetworkException e)
	{
	    Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
	    client.storage.save(error);
	}
	catch (BadResponseException e)
	{
	    Log.w("FIR", "Bad response when sending data to BugHD");
	}
	catch (Exception e)
	{
	    SdkLog.error("Problem sending error to BugHD", e);
	}
    }
}
