/*
 * Holds one row of the downloadinfo table for DownloadManagerService. The id, name, url and path
 * stay fixed, while the two sizes change as bytes arrive and are written back by saveTask.
 */
package com.lanvenor.autoupdater.datakeeper.bean;

/**
 * One download as the downloadinfo table keeps it.
 */
public final class DownloadTask {
	private final String id;
	private final String name;
	private final String url;
	private final String filePath;
	/**
	 * Bytes already on disk; compared with the file's length to decide whether the download may
	 * resume.
	 */
	private long downloadedSize;
	/**
	 * 0 until a response arrives, then the resumed offset plus the content length.
	 */
	private long totalSize;

	public DownloadTask(String id, String name, String url, String filePath, long downloadedSize, long totalSize) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.filePath = filePath;
		this.downloadedSize = downloadedSize;
		this.totalSize = totalSize;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
