package com.lanvenor.autoupdater.downloader;

import android.content.Context;

import com.lanvenor.autoupdater.datakeeper.bean.DownloadTask;

/**
 * The stages of a download. preDownload: a quiet download, shown to no one.
 */
interface DownloadListener {
	void onStart(Context context, DownloadTask task, boolean preDownload);

	void onProgress(Context context, DownloadTask task, boolean preDownload);

	void onSuccess(Context context, DownloadTask task, boolean preDownload);

	/** failedAutoRetry: whether a new attempt may resume from what is already downloaded. */
	void onError(Context context, DownloadTask task, boolean failedAutoRetry, boolean preDownload);
}
