/*
 * Starts update checks through AutoUpdater, giving it an analytics callback that forwards events
 * to EventReporter. One method also passes a result listener, and the pre-download method only
 * sets the flag and does not start a check.
 */
package com.vallelia.autoupdate;

import android.app.Activity;

import com.lanvenor.autoupdater.AutoUpdater;

public final class AutoUpdateManager {

	/**
	 * 检查更新 (带回调)
	 * @param activity Activity
	 */
	public final void checkUpdateWithCallback(final Activity activity) {
		// Each call builds a new callback for getInstance.
		AutoUpdater autoUpdater = AutoUpdater.getInstance(activity,
				new UpdateAnalyticsCallback(this));
		autoUpdater.update(activity, new UpdateResultListener(this, activity));
	}

	/**
	 * 检查更新
	 * @param activity Activity
	 */
	public final void checkUpdate(final Activity activity) {
		AutoUpdater autoUpdater = AutoUpdater.getInstance(activity,
				new UpdateAnalyticsCallback(this));
		autoUpdater.update(activity);
	}


	/**
	 * 设置是否预先下载
	 * @param activity Activity
	 */
	public final void checkUpdateWithPreDownload(final Activity activity, boolean preDownload) {
		AutoUpdater autoUpdater = AutoUpdater.getInstance(activity,
				new UpdateAnalyticsCallbackAlt(this));
		autoUpdater.setPreDownload(preDownload);
	}


}
