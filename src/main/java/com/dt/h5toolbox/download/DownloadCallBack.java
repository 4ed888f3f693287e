package com.dt.h5toolbox.download;

import android.content.Context;

import com.dt.h5toolbox.KWebvWebInterface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The callback of a download the box page started: tells the page its start, progress and finish.
 * The app's download manager offers the finished APK for install itself (from the box's activity),
 * so this callback doesn't offer it a second time.
 */
public class DownloadCallBack extends RequestCallBack<File> {
    private final String mPackageName;

    /** url, path, type and flag are the page's; the download manager keeps what it needs of them. */
    public DownloadCallBack(String url, String packageName, String path, Context context, int type, int flag) {
        mPackageName = packageName;
        DownloadManager.hold(context);
    }

    @Override
    public void onStart() {
        KWebvWebInterface.INSTANCE.webInterfaceDownloadStart(mPackageName);
    }

    /** bytes so far, bytes in all and the percentage */
    @Override
    public void onLoading(long total, long current) {
        KWebvWebInterface.INSTANCE.webInterfaceDownloading(mPackageName, (int) current, (int) total,
                total > 0 ? (int) (current * 100 / total) : 0);
    }

    @Override
    public void onSuccess(File result) {
        KWebvWebInterface.INSTANCE.webInterfaceDownloadSuccess(mPackageName);
    }

    /** The page has no message for a failure; the download manager's screen shows it. */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
