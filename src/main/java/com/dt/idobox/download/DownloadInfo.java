/*
 * Holds the facts of one download that are set once in the constructor: URL, file name, save path,
 * icon and auto-resume. It also holds the state, progress and length, which are read and written
 * through setters as the download runs.
 */
package com.dt.idobox.download;

import com.lidroid.xutils.http.HttpHandler;

/**
 * 一个下载任务的信息，由下载管理器持有并更新
 */
public class DownloadInfo {

	private final String downloadUrl;
	private final String fileName;
	private final String fileSavePath;
	private final String icon;
	private final boolean autoResume;

	/**
	 * Starts as WAITING, before any handler has reported.
	 */
	private HttpHandler.State state = HttpHandler.State.WAITING;
	/**
	 * Progress and fileLength are both 0 until set. A percentage from them needs fileLength above
	 * 0; for example, 512 of 2048 gives 25.
	 */
	private long progress;
	private long fileLength;

	public DownloadInfo(String downloadUrl, String fileName, String fileSavePath, String icon, boolean autoResume) {
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.fileSavePath = fileSavePath;
		this.icon = icon;
		this.autoResume = autoResume;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
