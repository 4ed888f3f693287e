/*
 * Runs version checks for an activity and acts on the outcome. VersionCheckTask reports back
 * through the VersionCheckListener methods here, which either offer the new version in a dialog or
 * pass the result to the caller's UpdateResultCallback. Downloads are handed to
 * DownloadManagerService by intent. The shared instance is bound to the application context and
 * registers the activity lifecycle tracker that receives the analytics callback.
 */
package com.lanvenor.autoupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenor.autoupdater.cache.ActivityLifecycleTracker;
import com.lanvenor.autoupdater.checker.UpdateResultCallback;
import com.lanvenor.autoupdater.checker.VersionCheckListener;
import com.lanvenor.autoupdater.checker.VersionCheckTask;
import com.lanvenor.autoupdater.downloader.DownloadManagerService;
import com.lanvenor.autoupdater.version.VersionProfile;

import java.util.Map;

/**
 * Checks the update server for a new version of the app and offers it; the download runs in
 * DownloadManagerService. One instance per application.
 */
public final class AutoUpdater implements VersionCheckListener
{
    /** Receives the library's analytics events, replayed from the cache as activities resume or pause. */
    public interface AnalyticsCallback
    {
        void capture(Context context, String eventName);

        void capture(Context context, String eventName, Map<String, String> attributes);
    }

    /**
     * The shared instance; it is replaced when requested with a different application context.
     */
    private static AutoUpdater instance;

    private final Context context;
    /**
     * Off by default, set through setPreDownload and read only in versionReady.
     */
    private boolean preDownload;

    public static synchronized AutoUpdater getInstance(Context context, AnalyticsCallback callback)
    {
        Context appContext = context.getApplicationContext();
        // A new instance is built on first use or when the application context differs. On later
        // calls with the same context the callback is ignored, because only the constructor passes
        // it on.
        if (instance == null || instance.context != appContext) {
            instance = new AutoUpdater(appContext, callback);
        }
        return instance;
    }

    /**
     * context must be the Application, because it is cast to register lifecycle callbacks;
     * getInstance passes getApplicationContext.
     */
    private AutoUpdater(Context context, AnalyticsCallback callback)
    {
        this.context = context;
        ((Application) context).registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance(context, callback));
    }

    /** With pre-download on, a new version found on Wi-Fi is downloaded quietly before it is offered. */
    public void setPreDownload(boolean preDownload)
    {
        this.preDownload = preDownload;
    }

    public void update(Activity activity)
    {
        update(activity, null);
    }

    public void update(Activity activity, UpdateResultCallback callback)
    {
        // The check runs asynchronously. Its outcome comes back through one of the four listener
        // methods below, together with this callback, which may be null.
        new VersionCheckTask(activity, this, callback).execute();
    }

    @Override
    public void versionReady(final Activity activity, final VersionProfile profile, UpdateResultCallback callback)
    {
        // With pre-download enabled on Wi-Fi, a quiet download starts here, and the dialog below
        // is still shown.
        if (preDownload && isWifi(activity)) {
            download(activity, profile.getUrl(), true);
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + profile.getVersionName())
                .setMessage(profile.getNotes())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Choosing to update starts a visible download of the same URL; the
                        // service looks up stored progress for that URL in its table.
                        download(activity, profile.getUrl(), false);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @Override
    public void versionUpToDate(Activity activity, UpdateResultCallback callback)
    {
        // callback is null when the check was started through update(activity).
        if (callback != null) {
            callback.onUpToDate();
        }
    }

    @Override
    public void unpublished(Activity activity, UpdateResultCallback callback)
    {
        if (callback != null) {
            callback.onUnpublished();
        }
    }

    @Override
    public void error(Activity activity, int code, UpdateResultCallback callback)
    {
        if (callback != null) {
            callback.onError(code);
        }
    }

    /**
     * These extras match what DownloadManagerService.onStartCommand reads. BreakPointSupport is
     * always true here, so a download may resume from its stored size.
     */
    private static void download(Context context, String url, boolean preDownload)
    {
        Intent intent = new Intent(context, DownloadManagerService.class);
        intent.setAction("ADD_TASK");
        intent.putExtra("DownloadUrl", url);
        intent.putExtra("BreakPointSupport", true);
        intent.putExtra("PreDownload", preDownload);
        context.startService(intent);
    }

    /**
     * Used only to decide whether pre-download may run, so mobile data never triggers it.
     */
    private static boolean isWifi(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
