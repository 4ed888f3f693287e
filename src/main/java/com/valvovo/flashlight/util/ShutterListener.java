/*
 * Shutter callback that CameraController passes to takePicture; it keeps the controller and does
 * nothing when the shutter fires.
 */
package com.valvovo.flashlight.util;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback {

	final CameraController controller;

	ShutterListener(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public final void onShutter() {

	}
}
