/*
 * Links the preview surface's lifecycle to the camera. A created surface sets surfaceReady and
 * starts the camera, finishing the screen if that fails. A destroyed surface clears the flag and
 * releases the camera.
 */
package com.valvovo.flashlight.ui;

import android.view.SurfaceHolder;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final PhotoActivity activity;

	PreviewSurfaceCallback(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		activity.surfaceReady = false;
		activity.cameraHelper.release();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		activity.surfaceReady = true;
		if (!activity.cameraHelper.start(activity, activity.surfaceView, holder)) {
			activity.finishCapture();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
}
