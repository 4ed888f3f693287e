/*
 * Default implementation that the base class's clazz string names. Each method fetches a
 * DownloadManager from DownloadService for the given context and delegates to it, or builds an
 * intent for DlActivity. Every addNewDownload overload swallows HttpException after printing it.
 */
package api.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallelia.dlmgr.activity.DlActivity;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DlManager_API extends API_DownloadMgr {

    @Override
    public void startDLActivity(Context context) {
        // The activity is started with the caller's context and no added intent flags.
        Intent intent = new Intent(context, DlActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getDownloadNoFinishCount(Context context) {
        DownloadManager manager = DownloadService.getDownloadManager(context);
        return manager.getDownloadNoFinishCount();
    }

    @Override
    public void addNewDownload(String url, String label, String savePath,
                               String appName, String applogo, boolean autoResume,
                               RequestCallBack<File> callback, Context context) {

        DownloadManager manager = DownloadService.getDownloadManager(context);
        try {
            // This overload passes a null type. An HttpException thrown here is only printed, so the
            // caller gets no failure signal from this method.
            manager.addNewDownload(url, label, savePath, appName, applogo, autoResume, callback, null);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addNewDownload(String url, String label, String savePath,
                               String appName, String applogo, boolean autoResume,
                               RequestCallBack<File> callback, DL_TYPE mType, Context context) {
        DownloadManager manager = DownloadService.getDownloadManager(context);
        try {
            // This passes the caller's DL_TYPE through unchanged. A failure is only printed, as in
            // the overload above.
            manager.addNewDownload(url, label, savePath, appName, applogo, autoResume, callback, mType);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addNewDownload(String url, String label, String savePath, String appName, String applogo, boolean autoResume, RequestCallBack<File> callback, DL_TYPE mType, Context context, Activity mActivity) {
        DownloadManager manager = DownloadService.getDownloadManager(context);
        try {
            // The activity is assigned before addNewDownload so the add can see it. Nothing here
            // resets the field, so it stays set on that manager after the call.
            manager.mActivity = mActivity;
            manager.addNewDownload(url, label, savePath, appName, applogo, autoResume, callback, mType);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Intent getDlIntent(Context context) {
        // This builds the same intent as startDLActivity but returns it unstarted, so the caller
        // decides how to launch it or can add flags.
        return new Intent(context, DlActivity.class);
    }
}
