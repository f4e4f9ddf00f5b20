/*
 * Sets up a crash and error reporter. The constructor resolves a general key, builds the config,
 * reporter, device info and disk storage, can install a crash hook, and then queues startup,
 * session and usage requests on BackgroundTasks. Both reportError and reportCrash build ErrorData
 * and pass it to dispatchReport, which adds shared context and submits an ErrorReportTask.
 * checkVersion runs a VersionCheckTask in the background, and its failures come back to the main
 * thread through notifyVersionError.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class BugHdClient
{
    private final Context appContext;
    final AppReporter reporter;
    private final DeviceInfo deviceInfo;
    final SdkConfig config;
    final ReportStorage storage;
    
    /**
     * Delegates with a null key, so the key must come from the manifest, and the crash hook is
     * installed.
     */
    BugHdClient(Context context)
    {
        this(context, null);
    }

    /**
     * Installs the crash hook by default.
     */
    BugHdClient(Context context, String generalKey)
    {
        this(context, generalKey, true);
    }

    BugHdClient(final Context context, String generalKey, boolean installHook)
    {
        if (context == null)
        {
            throw new NullPointerException("You must set a non-null context");
        }
        appContext = context.getApplicationContext();

        // fall back to the key declared in the manifest meta-data
        if (TextUtils.isEmpty(generalKey))
        {
            // On any failure, including a missing meta-data bundle, the exception is printed and
            // generalKey keeps its previous value; the null check below then decides.
            try
            {
                generalKey = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("BUG_HD_SDK_GENERAL_KEY");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if (generalKey == null)
        {
            throw new NullPointerException("You must provide a BugHD General key");
        }
        this.config = new SdkConfig(generalKey);

        this.reporter = new AppReporter(appContext, this.config);
        this.deviceInfo = new DeviceInfo(appContext);
        this.storage = new ReportStorage(this.config, appContext);

        // CrashHook is handed this client before storage.init runs and before any startup task is
        // queued.
        if (installHook)
        {
            CrashHook.install(this);
        }
        this.storage.init();

        StartupData startupData = new StartupData(appContext, this.config);
        startupData.add(this.deviceInfo);
        startupData.add(this.reporter);

        StartupRequest startupRequest = new StartupRequest(this.config);
        startupRequest.add(startupData);
        
        BackgroundTasks.submit(new StartupTask(this, startupRequest));

        SessionData sessionData = new SessionData(this.config);
        sessionData.add(this.deviceInfo);
        sessionData.add(this.reporter);

        SessionRequest sessionRequest = new SessionRequest(this.config);
        sessionRequest.add(sessionData);
        
        BackgroundTasks.submit(new SessionTask(this, sessionRequest));


        UsageData usageData = new UsageData(appContext);
        usageData.add(this.config.usageSettings);
        usageData.add(this.config.usageState);


        // Startup and session requests are always queued. The usage request is skipped when
        // hasData is false, so no empty usage request is sent.
        if (usageData.hasData())
        {
            UsageRequest usageRequest = new UsageRequest(appContext, this.config);
            usageRequest.add(usageData);
            BackgroundTasks.submit(new UsageTask(this, usageRequest));
        }
                
    }

    public final void reportError(Throwable throwable, ErrorExtras extras)
    {
        ErrorData errorData = new ErrorData(this.config, throwable);
        errorData.add(extras);
        dispatchReport(errorData);
    }

    private void dispatchReport(ErrorData errorData)
    {
        // Both the error path and the crash path pass through here, so every report carries the
        // same device and reporter objects. A fresh RuntimeInfo is captured for each report.
        errorData.add(this.deviceInfo);
        errorData.add(this.reporter);
        errorData.add(new RuntimeInfo(appContext));

        ErrorRequest errorRequest = new ErrorRequest(this.config);
        errorRequest.add(errorData);
        
        BackgroundTasks.submit(new ErrorReportTask(this, errorRequest, errorData));
    }

    public final void checkVersion(String appId, int versionType, VersionCheckCallback callback)
    {
        // onStart runs on the calling thread before the task is queued. The result or error is
        // later posted to the main looper.
        callback.onStart();
        BackgroundTasks.submit(new VersionCheckTask(this, appId, versionType, callback));
    }

    public final void reportCrash(Throwable throwable)
    {
        ErrorData errorData = new ErrorData(this.config, throwable);
        errorData.markCrash();
        dispatchReport(errorData);
    }

    /**
     * Returns the response text, or null after logging when sending fails for any reason; nothing
     * is stored for retry here.
     */
    static String sendInstallInfo(Request request)
    {
        try
        {
            String result = request.send();
            return result;
        }
        catch (NetworkException e)
        {
            Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
        }
        catch (BadResponseException e)
        {
            Log.w("FIR", "Bad response when sending data to BugHD");
        }
        catch (Exception e)
        {
            SdkLog.error("Problem sending error to BugHD", e);
        }
        return null;
    }

    public final ErrorHandler getErrorHandler()
    {
        return this.config.errorHandler;
    }

    public final void setErrorHandler(ErrorHandler handler)
    {
        this.config.errorHandler = handler;
    }

    void notifyVersionError(Exception exception, VersionCheckCallback callback)
    {
        // A null callback drops the error silently. Otherwise a VersionErrorTask runs on the main
        // thread.
        if (callback != null)
            new Handler(Looper.getMainLooper()).post(new VersionErrorTask(this, callback, exception));
    }
}
