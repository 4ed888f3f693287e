package com.vallelia.dlmgr.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the app's one download manager; started with it, so the process keeps running while it
 * downloads.
 */
public class DownloadService extends Service {

	private static DownloadManager DOWNLOAD_MANAGER;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (DOWNLOAD_MANAGER == null) {
			context.startService(new Intent(context, DownloadService.class));
			DOWNLOAD_MANAGER = new DownloadManager(context.getApplicationContext());
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
