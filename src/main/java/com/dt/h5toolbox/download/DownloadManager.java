package com.dt.h5toolbox.download;

import android.content.Context;

import com.vallelia.dlmgr.manager.DownloadService;

/**
 * The box's hold on the app's download manager, which the box hands its activity with each download
 * (to offer the finished APK from). destroy() takes the activity back when the box closes, so later
 * installs are offered from the app instead of a closed screen.
 */
public class DownloadManager {
    private static com.vallelia.dlmgr.manager.DownloadManager sDownloads;

    static void hold(Context context) {
        sDownloads = DownloadService.getDownloadManager(context);
    }

    public static void destroy() {
        if (sDownloads != null) {
            sDownloads.mActivity = null;
            sDownloads = null;
        }
    }
}
