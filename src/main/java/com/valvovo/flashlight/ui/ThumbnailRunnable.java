package com.valvovo.flashlight.ui;

/**
 * Shows the thumbnail of the photo just saved; PictureSaveTask runs it on the UI thread.
 */
final class ThumbnailRunnable implements Runnable {
	final PictureSaveTask task;

	ThumbnailRunnable(PictureSaveTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.saver.activity.loadThumbnail(task.saver.savedPath);
	}
}
