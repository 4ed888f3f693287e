/*
 * Camera picture callback that starts a new thread running PictureSaveTask for each picture's JPEG
 * bytes; that task writes its file path into savedPath.
 */
package com.valvovo.flashlight.ui;

import android.hardware.Camera;

final class PictureTakenHandler implements Camera.PictureCallback {
	String savedPath;
	final PhotoActivity activity;

	PictureTakenHandler(PhotoActivity activity) {
		this.activity = activity;
		this.savedPath = null;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		new Thread(new PictureSaveTask(this, data)).start();
	}
}
