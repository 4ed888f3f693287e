/*
 * Runs a version check off the main thread and reports the outcome on it. checkVersion first
 * requires an active connected network, records a "VersionUpdateCheck" event in
 * AnalyticsEventCache, posts a VersionRequest body through HttpClient and parses the reply into a
 * VersionProfile. It returns an integer code that onPostExecute maps to one of four
 * VersionCheckListener methods, passing the activity and callback through unchanged. The
 * versionProfile field is written by the background step and read only for code 1.
 */
package com.lanvenor.autoupdater.checker;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.lanvenor.autoupdater.cache.AnalyticsEventCache;
import com.lanvenor.autoupdater.utils.HttpClient;
import com.lanvenor.autoupdater.utils.Logger;
import com.lanvenor.autoupdater.version.VersionProfile;
import com.dotools.utils.ChannelUtils;
import com.dotools.utils.VersionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONException;

public final class VersionCheckTask extends AsyncTask<Void, Void, Integer>
{
    private static final String VERSION_CHECK_URL = "https://update.service.example:30001/config";

    private final Activity activity;
    private final VersionCheckListener resultListener;
    /**
     * Stays null until a reply parses; set on the worker thread before onPostExecute runs.
     */
    private VersionProfile versionProfile;
    private final UpdateResultCallback callback;


    public VersionCheckTask(Activity activity, VersionCheckListener resultListener, UpdateResultCallback callback){
        this.activity = activity;
        this.resultListener = resultListener;
        this.callback = callback;
    }

    @Override
    protected final Integer doInBackground(Void[] args)
    {
        return checkVersion();
    }

    @Override
    protected final void onPostExecute(Integer returnCode)
    {
        // Codes 1, 2 and 3 have their own listener methods; every other code, such as 259 for no
        // network, goes to error together with the code itself.
        if (returnCode == 1) {
            // versionReady
            resultListener.versionReady(activity, versionProfile, callback);
        } else if (returnCode == 2) { // upToDate
            resultListener.versionUpToDate(activity, callback);
        } else if (returnCode == 3) { // unpublished
            resultListener.unpublished(activity, callback);
        } else { // error
            resultListener.error(activity, returnCode, callback);
        }
    }

    private Integer checkVersion()
    {
        boolean hasNetwork = false;
        // An absent or unconnected active network returns 259 before any event is saved or request
        // sent.
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            hasNetwork = true;
        }

        if (!hasNetwork) {
            return 259;
        }

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String packageName = activity.getPackageName();
        String channelName = ChannelUtils.getChannel(activity);
        int versionCode = VersionUtils.getVersion(activity);

        String response;
        try {
            // Saved before the request, so the event is recorded even when the request later
            // fails.
            AnalyticsEventCache.saveEvent(activity.getApplicationContext(), "VersionUpdateCheck", null);
            String content = new VersionRequest(this, language, country, packageName, channelName, versionCode).toString();
            ResponseHandler handler = new ResponseHandler(this);
            HttpClient client = HttpClient.getInstance();

            // append the query separator to the request url
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(VERSION_CHECK_URL);
            // The constant holds no '?', so the first branch runs and the URL gains a trailing '?'
            // with nothing after it.
            if (!VERSION_CHECK_URL.contains("?")) {
                urlBuilder.append('?');
            } else if (!VERSION_CHECK_URL.endsWith("?")) {
                urlBuilder.append("&");
            }
            String url = urlBuilder.toString();
            Logger.debug("IHttpUtils", "request: " + url + ", content size: " + content.length() + ", content: " + content);

            response = client.post(activity, url, content, "utf-8", handler);

            Logger.debug("AutoUpdater", "Check version response: " + response);
            versionProfile = new VersionProfile(response);
        } catch (HttpClient.HttpException e) {
            // The HTTP status decides the result: 204 means up to date (2), 404 means unpublished
            // (3), 500 gives 260 and any other status 261.
            if (e.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) { // up to date
                return 2;
            }
            if (e.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) { // unpublished
                return 3;
            }

            if (e.getStatusCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                return 260;
            } else {
                return 261;
            }
        } catch (JSONException e) {
            // A JSONException from building the request body or from constructing the
            // VersionProfile gives 257.
            return 257;
        } catch (IOException e) {
            // Other I/O failures give 258.
            return 258;
        }
        return 1; // versionReady
    }
}
