/*
 * Auto-focus callback that clears the controller's focusing flag when focusing finishes, whether
 * or not focus succeeded.
 */
package com.valvovo.flashlight.util;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraController owner;

    AutoFocusListener(CameraController cameraController) {
        this.owner = cameraController;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.owner.focusing = false;
    }
}
