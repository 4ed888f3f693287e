/*
 * Runs the app's downloads one after another on a single worker thread and reports each step back
 * on the main thread. start records a fresh Task per DownloadInfo in mTasks, cancels any earlier
 * run of it and queues the HTTP fetch. download streams into the save path, resuming with a Range
 * request, and hands each state to update. update posts to the main looper, where a run cancelled
 * meanwhile is ignored; otherwise it fills in the DownloadInfo, calls the callback, offers a
 * finished APK for install and then runs the change listener. The list and map are only touched
 * under the manager's lock.
 */
package com.vallelia.dlmgr.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.download.API_DownloadMgr;
import com.dotools.utils.PackageUtils;
import com.dt.idobox.download.DownloadInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's downloads: one at a time on a worker thread, the others WAITING. States, progress and the
 * callback's calls are applied on the main thread. A finished APK is offered for install, from
 * mActivity where set.
 */
public class DownloadManager {

	/**
	 * When set, the install prompt is started from this activity instead of mContext.
	 */
	public Activity mActivity;

	private final Context mContext;
	private final List<DownloadInfo> mDownloadInfoList = new ArrayList<DownloadInfo>();
	/** the latest run of each download; a stopped run stays here, cancelled, with its callback */
	private final Map<DownloadInfo, Task> mTasks = new HashMap<DownloadInfo, Task>();
	/**
	 * A single thread means one fetch at a time, so each later one stays WAITING until the worker
	 * reaches it.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private Runnable mChangeListener;

	/**
	 * One run of one download; cancelled is volatile because it is written under the manager's
	 * lock but read on the worker and the main thread.
	 */
	private static class Task {
		final DownloadInfo info;
		final RequestCallBack<File> callback;
		volatile boolean cancelled;

		Task(DownloadInfo info, RequestCallBack<File> callback) {
			this.info = info;
			this.callback = callback;
		}
	}

	DownloadManager(Context appContext) {
		mContext = appContext;
	}

	public synchronized void addNewDownload(String url, String label, String savePath, String appName, String appLogo,
			boolean autoResume, RequestCallBack<File> callback, API_DownloadMgr.DL_TYPE type) throws HttpException {
		// The absolute form gives even a bare name like "a.apk" a parent folder to create.
		File dir = new File(savePath).getAbsoluteFile().getParentFile();
		// The folder is checked or made before anything is recorded, so a failure leaves the list
		// unchanged.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new HttpException("cannot create " + dir);
		}
		DownloadInfo info = new DownloadInfo(url, label, savePath, appLogo, autoResume);
		mDownloadInfoList.add(info);
		start(info, callback);
	}

	public synchronized int getDownloadInfoListCount() {
		return mDownloadInfoList.size();
	}

	public synchronized DownloadInfo getDownloadInfo(int index) {
		return mDownloadInfoList.get(index);
	}

	/**
	 * Counts WAITING, running, CANCELLED and FAILURE downloads alike, since only SUCCESS is
	 * excluded.
	 */
	public synchronized int getDownloadNoFinishCount() {
		int count = 0;
		for (DownloadInfo info : mDownloadInfoList) {
			if (info.getState() != HttpHandler.State.SUCCESS) {
				count++;
			}
		}
		return count;
	}

	public synchronized void stopDownload(DownloadInfo info) {
		Task task = mTasks.get(info);
		if (task != null) {
			// The worker stops at its next read, and updates already posted for this run are
			// dropped when they reach the main thread.
			task.cancelled = true;
		}
		info.setState(HttpHandler.State.CANCELLED);
	}

	/** Runs a stopped or failed download again, with the callback it was added with. */
	public synchronized void resumeDownload(DownloadInfo info) {
		Task task = mTasks.get(info);
		// start cancels the stopped run again and queues a new one; with no recorded run the new
		// one has no callback.
		start(info, task == null ? null : task.callback);
	}

	/** Stops the download, drops it from the list and deletes its file. */
	public synchronized void removeDownload(DownloadInfo info) {
		stopDownload(info);
		mTasks.remove(info);
		mDownloadInfoList.remove(info);
		new File(info.getFileSavePath()).delete();
	}

	/** run on the main thread after each change of a download's state or progress; null for none */
	public void setChangeListener(Runnable listener) {
		mChangeListener = listener;
	}

	/**
	 * Callers hold the manager's lock, so the map and the state change happen together.
	 */
	private void start(DownloadInfo info, RequestCallBack<File> callback) {
		final Task task = new Task(info, callback);
		Task old = mTasks.put(info, task);
		if (old != null) {
			// Keeps at most one live run per download; a run replaced here returns early or stops
			// at its next read.
			old.cancelled = true;
		}
		info.setState(HttpHandler.State.WAITING);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				download(task);
			}
		});
	}

	private void download(final Task task) {
		// A run stopped while queued exits here without touching the state stopDownload already
		// set.
		if (task.cancelled) {
			return;
		}
		final DownloadInfo info = task.info;
		final File file = new File(info.getFileSavePath());
		// A 100-byte file with autoResume gives start 100 and a request for "bytes=100-";
		// otherwise the fetch starts from zero.
		long start = info.isAutoResume() && file.exists() ? file.length() : 0;
		update(task, HttpHandler.State.STARTED, start, info.getFileLength());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = conn.getResponseCode();
			// 416: nothing past the bytes on disk, the file is whole
			if (code == 416 && start > 0) {
				update(task, HttpHandler.State.SUCCESS, start, start);
				return;
			}
			// Any other code, including 416 on a fresh fetch, goes through the catch to FAILURE.
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + info.getDownloadUrl());
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// A 200 means the server sent the whole file despite the Range, so it is rewritten
				// from byte zero.
				start = 0;
			}
			// Resuming at 100 with 900 bytes left gives total 1000; an unknown length (-1) leaves
			// total one below start.
			long total = start + conn.getContentLengthLong();
			long current = start;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, start > 0);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// Cancellation is checked before each read; the partial file stays on disk for a
				// later resume.
				while (!task.cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					update(task, HttpHandler.State.LOADING, current, total);
				}
			} finally {
				out.close();
				in.close();
			}
			// The loop also ends on cancel, so SUCCESS is reported only when it ran to end of
			// stream.
			if (!task.cancelled) {
				update(task, HttpHandler.State.SUCCESS, current, total);
			}
		} catch (final IOException e) {
			if (!task.cancelled) {
				// Keeps the progress and length last applied to the info.
				update(task, HttpHandler.State.FAILURE, info.getProgress(), info.getFileLength(), e);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void update(Task task, HttpHandler.State state, long current, long total) {
		update(task, state, current, total, null);
	}

	/** Applies a change on the main thread unless the run was stopped meanwhile, and tells the callback. */
	private void update(final Task task, final HttpHandler.State state, final long current, final long total,
			final IOException error) {
		// Posts run on the main looper in order, so the callback sees start, loading and then the
		// end state; cancelled is checked when the post runs, not when it is made.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (task.cancelled) {
					return;
				}
				DownloadInfo info = task.info;
				// The info is updated before the callback so the callback reads the new values.
				info.setState(state);
				info.setProgress(current);
				info.setFileLength(total);
				RequestCallBack<File> callback = task.callback;
				if (state == HttpHandler.State.STARTED) {
					if (callback != null) {
						callback.onStart();
					}
				} else if (state == HttpHandler.State.LOADING) {
					if (callback != null) {
						callback.onLoading(total, current);
					}
				} else if (state == HttpHandler.State.SUCCESS) {
					if (callback != null) {
						callback.onSuccess(new File(info.getFileSavePath()));
					}
					// The install prompt comes even when no callback was given.
					PackageUtils.installApk(mActivity != null ? mActivity : mContext, info.getFileSavePath());
				} else if (callback != null) {
					// Only FAILURE reaches this branch from the calls in this class, and those
					// always pass the IOException.
					callback.onFailure(new HttpException(error), error.getMessage());
				}
				// Runs after the callback for every applied change.
				if (mChangeListener != null) {
					mChangeListener.run();
				}
			}
		});
	}
}
