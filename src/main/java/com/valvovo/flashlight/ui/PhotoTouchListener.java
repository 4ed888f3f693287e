/*
 * Pinch-to-zoom touch handler for the photo screen, active only when the camera reports zoom
 * support. A second finger going down stores the starting finger distance on the activity. Each
 * later move derives a zoom level from the pinch and pushes it to the camera when it changed.
 */
package com.valvovo.flashlight.ui;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class PhotoTouchListener implements View.OnTouchListener {
    final PhotoActivity activity;

    PhotoTouchListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.cameraHelper.isZoomSupported()) {
            // The mask keeps only the action code, so multi-touch events still match once
            // their pointer-index bits are dropped.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                // ACTION_POINTER_DOWN records the starting distance between the two fingers.
                case MotionEvent.ACTION_MOVE:
                    int zoom = PhotoActivity.zoomFromPinch(this.activity, motionEvent);
                    // Comparing with lastZoom skips redundant parameter writes and analytics
                    // events for moves that leave the level unchanged.
                    if (zoom != this.activity.lastZoom) {
                        this.activity.cameraHelper.setZoom(zoom);
                        this.activity.cameraHelper.applyParameters();
                        this.activity.lastZoom = zoom;
                        MobclickAgent.onEvent(this.activity, "adjust_zoom");
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.activity.lastDistance = PhotoActivity.pinchDistance(motionEvent);
                    break;
            }
        }
        // Every path returns false, so the touch is never consumed here and other handlers still
        // receive it.
        return false;
    }
}
