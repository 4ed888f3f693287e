/*
 * Preview-frame callback with an empty body, so frames delivered to it are dropped without
 * touching the data or the controller.
 */
package com.valvovo.flashlight.util;

import android.hardware.Camera;

final class EmptyPreviewCallback implements Camera.PreviewCallback {
    final CameraController owner;

    EmptyPreviewCallback(CameraController cameraController) {
        this.owner = cameraController;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
    }
}
