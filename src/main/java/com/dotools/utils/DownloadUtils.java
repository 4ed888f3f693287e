/*
 * Queues a URL with the system DownloadManager and returns the id it assigns.
 */
package com.dotools.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadUtils {
    /** Hands the download of url to the system's download manager, with its notification. */
    public static long startDownload(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title is the URL's last path segment, e.g. ".../files/app.apk" gives "app.apk". It
        // is null when the path is empty.
        request.setTitle(uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is the handle by which the system download manager knows this download.
        return manager.enqueue(request);
    }
}
