/*
 * An attribute map for download events that always starts with the entry preDownload, holding the
 * string true or false.
 */
package com.lanvenor.autoupdater.downloader;

import java.util.HashMap;

final class DownloadEventAttributes extends HashMap<String, String> {
	final DownloadNotifier notifier;
	final boolean preDownload;

	DownloadEventAttributes(DownloadNotifier notifier, boolean preDownload) {
		super();
		this.notifier = notifier;
		this.preDownload = preDownload;
		put("preDownload", String.valueOf(this.preDownload));
	}
}
