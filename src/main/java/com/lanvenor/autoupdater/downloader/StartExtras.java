package com.lanvenor.autoupdater.downloader;

import java.util.HashMap;

final class StartExtras extends HashMap<String, String> {
	final DownloadNotifier notifier;
	final boolean preDownload;

	StartExtras(DownloadNotifier notifier, boolean preDownload) {
		super();
		this.notifier = notifier;
		this.preDownload = preDownload;
		put("preDownload", String.valueOf(this.preDownload));
	}
}
