/*
 * Queries for a new version in the background. It builds a VersionRequest from the client config,
 * reporter info, app id and version type, parses the reply, and posts any result to the main
 * looper. All three catch blocks send the failure to notifyVersionError.
 */
package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

final class VersionCheckTask implements Runnable
{

    final BugHdClient client;
    final String appId;
    final int versionType;
    final VersionCheckCallback callback;
    
    VersionCheckTask(BugHdClient client, String appId, int versionType, VersionCheckCallback callback)
    {
	this.client = client;
	this.appId = appId;
	this.versionType = versionType;
	this.callback = callback;
    }

    @Override
    public final void run()
    {
	try
	{
	    String result = ResponseParser.parse(new VersionRequest(this.client.config, this.client.reporter.getInfo(), appId, versionType).execute());
	    // A null parse result posts nothing, so the callback then receives neither a result nor an
	    // error.
	    if (result != null && callback != null)
	    {
		new Handler(Looper.getMainLooper()).post(new VersionResultTask(client, callback, result));
	    }
	}
	catch (NetworkException e)
	{
	    this.client.notifyVersionError(e, callback);
	}
	catch (BadResponseException e)
	{
	    this.client.notifyVersionError(e, callback);
	}
	catch (Exception e)
	{
	    this.client.notifyVersionError(e, callback);
	}
    }
}
