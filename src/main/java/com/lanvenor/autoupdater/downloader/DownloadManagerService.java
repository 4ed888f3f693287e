/*
 * Intents from AutoUpdater queue work on a single background thread, so downloads run one after
 * another. Each run loads or creates the task row, fetches the missing bytes, and posts onStart,
 * onProgress and then onSuccess or onError to the main thread. The notificationHolders map and the
 * listener are used only inside main-thread posts, while database reads and writes happen on the
 * worker thread.
 */
package com.lanvenor.autoupdater.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.lanvenor.autoupdater.datakeeper.DownloadDatabaseHelper;
import com.lanvenor.autoupdater.datakeeper.bean.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads new versions one at a time ("ADD_TASK" with extras DownloadUrl, BreakPointSupport and
 * PreDownload). Each task's progress is kept in the downloadinfo table, so a task resumes where the
 * last one stopped, and a file already complete is not fetched again. The stages are told to the
 * DownloadNotifier on the main thread, in order.
 */
public final class DownloadManagerService extends Service {
	/**
	 * The channel for download notifications; onCreate creates it on Android O and later, where a
	 * channel must exist before a notification is posted.
	 */
	private static final String CHANNEL_ID = "autoupdater_download";

	/** The notification of each running task, by task id. */
	final HashMap<String, NotificationHolder> notificationHolders = new HashMap<>();
	NotificationManager notificationManager;

	/**
	 * A single worker thread, so a second ADD_TASK waits until the first download has finished.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Runnables run on the main thread in the order the worker posted them, which keeps the stages
	 * in sequence.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private DownloadListener listener;
	private DownloadDatabaseHelper database;

	/**
	 * Keeps a task's notification builder so later stages of the same task can be looked up by id.
	 */
	static final class NotificationHolder {
		private final NotificationCompat.Builder builder;

		NotificationHolder(NotificationCompat.Builder builder) {
			this.builder = builder;
		}

		NotificationCompat.Builder getBuilder() {
			return builder;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Update", NotificationManager.IMPORTANCE_LOW));
		}
		listener = new DownloadNotifier(this);
		database = new DownloadDatabaseHelper(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or any other action queues nothing. START_NOT_STICKY means the system does
		// not restart a killed service with a null intent.
		if (intent != null && "ADD_TASK".equals(intent.getAction())) {
			final String url = intent.getStringExtra("DownloadUrl");
			final boolean breakPoint = intent.getBooleanExtra("BreakPointSupport", false);
			final boolean preDownload = intent.getBooleanExtra("PreDownload", false);
			executor.execute(new Runnable() {
				@Override
				public void run() {
					download(url, breakPoint, preDownload, startId);
				}
			});
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// shutdown still runs queued and running downloads but accepts no new ones.
		executor.shutdown();
		super.onDestroy();
	}

	private void download(String url, final boolean breakPoint, final boolean preDownload, final int startId) {
		// Runs on the worker thread, so this database query stays off the main thread.
		final DownloadTask task = loadTask(url);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The holder is put in the map in the same main-thread post, just before onStart,
				// so it exists before any later stage of this task is delivered.
				notificationHolders.put(task.getId(), new NotificationHolder(
						new NotificationCompat.Builder(DownloadManagerService.this, CHANNEL_ID).setContentTitle(task.getName())));
				listener.onStart(DownloadManagerService.this, task, preDownload);
			}
		});
		boolean success = true;
		try {
			File file = new File(task.getFilePath());
			// Resumes only if breakpoints are allowed and the file on disk is exactly as long as
			// the recorded size. For example, recorded 300 with a 300-byte file gives done = 300,
			// while a 250-byte file restarts from 0.
			long done = breakPoint && file.length() == task.getDownloadedSize() ? task.getDownloadedSize() : 0;
			// Skips the fetch only for a finished file. With done 1000 and total 1000 nothing is
			// fetched and the task succeeds at once; done 0 always fetches.
			if (done == 0 || done < task.getTotalSize()) {
				fetch(task, done, preDownload);
			}
		} catch (IOException e) {
			// An IOException from fetch, including a bad status, leads to onError instead of
			// onSuccess.
			success = false;
		}
		final boolean succeeded = success;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (succeeded) {
					listener.onSuccess(DownloadManagerService.this, task, preDownload);
				} else {
					// The failedAutoRetry argument receives this request's BreakPointSupport flag.
					listener.onError(DownloadManagerService.this, task, breakPoint, preDownload);
				}
				// stopSelf(startId) stops the service only if no later start request has arrived,
				// so a queued download keeps it running.
				stopSelf(startId);
			}
		});
	}

	/** Fetches the task's file from byte done on (the whole file when the server can't resume). */
	private void fetch(final DownloadTask task, long done, final boolean preDownload) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
		try {
			if (done > 0) {
				// Asks for the rest of the file from byte done; after 300 bytes the header is
				// bytes=300-.
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + status);
			}
			// A 200 means the server sent the whole file despite the Range header. Counting
			// restarts at 0 and the file is overwritten below.
			if (status == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			// Resuming at 300 with 700 bytes left gives a total of 1000. An unknown length is -1,
			// so a fresh download gets a total of -1.
			task.setTotalSize(done + connection.getContentLength());
			InputStream in = connection.getInputStream();
			// Appends when resuming and truncates when starting from 0.
			OutputStream out = new FileOutputStream(task.getFilePath(), done > 0);
			try {
				byte[] buffer = new byte[4096];
				int count;
				long shownPercent = -1;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					task.setDownloadedSize(done);
					// Whole percent: 450 of 1000 bytes gives 45. A total of 0 or less gives -1.
					long percent = task.getTotalSize() > 0 ? 100 * done / task.getTotalSize() : -1;
					// The row is saved and progress posted only when the whole percent changes,
					// not for every 4 KB buffer. With an unknown total the percent stays at its
					// initial -1, so neither happens until the download ends.
					if (percent != shownPercent) {
						shownPercent = percent;
						saveTask(task);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onProgress(DownloadManagerService.this, task, preDownload);
							}
						});
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// The final save records the completed size even when the last buffer did not change
			// the percent.
			saveTask(task);
		} finally {
			connection.disconnect();
		}
	}

	/** The task of url from the downloadinfo table; a new row when there is none. */
	private DownloadTask loadTask(String url) {
		// Looks the task up by URL, so a repeat download of the same URL reuses its id, path and
		// sizes.
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT taskID, fileName, filePath, downLoadSize, fileSize FROM downloadinfo WHERE url = ?",
				new String[] { url });
		try {
			if (cursor.moveToFirst()) {
				return new DownloadTask(cursor.getString(0), cursor.getString(1), url, cursor.getString(2),
						cursor.getLong(3), cursor.getLong(4));
			}
		} finally {
			cursor.close();
		}
		// The file name is the URL's last path segment, placed in the app's external files
		// directory, and the id is the URL's hash code as text.
		String name = Uri.parse(url).getLastPathSegment();
		DownloadTask task = new DownloadTask(String.valueOf(url.hashCode()), name, url,
				new File(getExternalFilesDir(null), name).getPath(), 0, 0);
		ContentValues values = new ContentValues();
		values.put("taskID", task.getId());
		values.put("url", url);
		values.put("fileName", name);
		values.put("filePath", task.getFilePath());
		// Sizes are stored as text, as saveTask also does.
		values.put("downLoadSize", "0");
		values.put("fileSize", "0");
		db.insert("downloadinfo", null, values);
		return task;
	}

	/**
	 * Updates only the two size columns of the row with this task's id.
	 */
	private void saveTask(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("downLoadSize", String.valueOf(task.getDownloadedSize()));
		values.put("fileSize", String.valueOf(task.getTotalSize()));
		database.getWritableDatabase().update("downloadinfo", values, "taskID = ?", new String[] { task.getId() });
	}
}
