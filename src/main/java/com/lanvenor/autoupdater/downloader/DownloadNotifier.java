/*
 * Turns download lifecycle callbacks into analytics events and one status-bar notification. Each
 * callback logs the task; start, error and success also save an event to AnalyticsEventCache.
 * Progress saves none. For a download that is not a pre-download, each callback fetches the task's
 * builder from the service's notificationHolders by task id. It updates the text, progress bar and
 * icon, then posts the result under notification id 0, so every task shares one slot. A holder
 * must therefore exist for the task before any such callback. onSuccess ends every download by
 * cancelling id 0 and dropping the holder.
 */
package com.lanvenor.autoupdater.downloader;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lanvenor.autoupdater.cache.AnalyticsEventCache;
import com.lanvenor.autoupdater.datakeeper.bean.DownloadTask;
import com.lanvenor.autoupdater.utils.Logger;
import com.lanvenor.autoupdater.utils.ResourceHelper;
import com.dotools.utils.PackageUtils;

final class DownloadNotifier implements DownloadListener {
	/**
	 * Shared service whose notificationHolders map, notificationManager and string resources all
	 * four callbacks use.
	 */
	final DownloadManagerService downloadService;

	DownloadNotifier(DownloadManagerService downloadManagerService) {
		this.downloadService = downloadManagerService;
	}

	@Override
	public final void onError(Context context, DownloadTask task, boolean failedAutoRetry, boolean preDownload) {
		Logger.d("AutoUpdater", "onError: " + task.getName() + ", pre: " + preDownload);
		AnalyticsEventCache.saveEvent(context.getApplicationContext(), "DownloadError",
				new DownloadEventAttributes(this, preDownload));
		// Pre-downloads only record the analytics event and never touch the notification.
		if (!preDownload) {
			// Tapping the failure notification queues the download again
			Intent intent = new Intent(context, DownloadManagerService.class);
			intent.setAction("ADD_TASK");
			// The failedAutoRetry flag travels to the service's ADD_TASK action under the
			// BreakPointSupport key, together with the URL to fetch again.
			intent.putExtra("BreakPointSupport", failedAutoRetry);
			intent.putExtra("DownloadUrl", task.getUrl());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Request code 0 with FLAG_UPDATE_CURRENT means a later failure rewrites the extras of
			// the same pending service intent, so the most recent task's URL is the one retried.
			PendingIntent contentIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = downloadService.notificationHolders.get(task.getId()).getBuilder();
			builder.setContentText(downloadService.getString(ResourceHelper.getStringId(context, "download_failed")));
			builder.setProgress(0, 0, false).setSmallIcon(android.R.drawable.stat_sys_download_done);
			builder.setContentIntent(contentIntent);
			downloadService.notificationManager.notify(0, builder.build());
		}

	}

	@Override
	public final void onProgress(Context context, DownloadTask task, boolean preDownload) {
		Logger.d("AutoUpdater", "onProgress: " + task.getName() + ", pre: " + preDownload);

		if (!preDownload) {
			// The multiply is done in long before dividing, keeping integer precision. For
			// example, 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
			int percent = (int) (100L * task.getDownloadedSize() / task.getTotalSize());

			NotificationCompat.Builder builder = downloadService.notificationHolders.get(task.getId()).getBuilder();
			builder.setContentText(downloadService.getString(ResourceHelper.getStringId(context, "download_progress"), percent));
			builder.setProgress(100, percent, false).setSmallIcon(android.R.drawable.stat_sys_download);
			// The tap action is an empty activity intent, recreated on each update because of
			// FLAG_CANCEL_CURRENT.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));

			downloadService.notificationManager.notify(0, builder.build());
		}
	}

	@Override
	public final void onStart(Context context, DownloadTask task, boolean preDownload) {
		Logger.d("AutoUpdater", "onStart: " + task.getName() + ", pre: " + preDownload);
		AnalyticsEventCache.saveEvent(context.getApplicationContext(), "DownloadStart",
				new DownloadEventAttributes(this, preDownload));
		if (!preDownload) {
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationCompat.Builder builder = downloadService.notificationHolders.get(task.getId()).getBuilder();
			// The progress text starts at 0 percent, matching the empty bar set next.
			builder.setContentText(downloadService.getString(ResourceHelper.getStringId(context, "download_progress"), 0));
			builder.setProgress(100, 0, false).setSmallIcon(android.R.drawable.stat_sys_download);
			builder.setContentIntent(contentIntent);
			Notification notification = builder.build();
			// The flags are assigned rather than OR-ed, so FLAG_NO_CLEAR replaces any flags the
			// builder set and the starting notification cannot be swiped away.
			notification.flags = Notification.FLAG_NO_CLEAR;
			downloadService.notificationManager.notify(0, notification);
		}
	}

	@Override
	public final void onSuccess(Context context, DownloadTask task, boolean preDownload) {
		Logger.d("AutoUpdater", "onSuccess: " + task.getName() + ", pre: " + preDownload);
		AnalyticsEventCache.saveEvent(context.getApplicationContext(), "DownloadSuccessful",
				new DownloadEventAttributes(this, preDownload));
		if (!preDownload) {

			NotificationCompat.Builder builder = downloadService.notificationHolders.get(task.getId()).getBuilder();
			builder.setContentText(downloadService.getString(ResourceHelper.getStringId(context, "download_success")));
			builder.setProgress(0, 0, false).setSmallIcon(android.R.drawable.stat_sys_download_done);
			builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
			downloadService.notificationManager.notify(0, builder.build());
			// Installation is launched only after the success notification is posted, using the
			// file path recorded on the task.
			PackageUtils.installApk(context, task.getFilePath());
		}
		// This runs for pre-downloads too, so notification id 0 is cancelled and the task's holder
		// removed whichever path was taken.
		downloadService.notificationManager.cancel(0);
		downloadService.notificationHolders.remove(task.getId());
	}
}
