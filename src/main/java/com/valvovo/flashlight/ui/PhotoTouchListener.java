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
            // Masking with 255 keeps only the action code, so multi-touch events still match once
            // their pointer-index bits are dropped.
            switch (motionEvent.getAction() & 255) {
                // Case 2 is ACTION_MOVE and case 5 is ACTION_POINTER_DOWN, which records the
                // starting distance between the two fingers.
                case 2:
                    int zoom = PhotoActivity.zoomFromPinch(this.activity, motionEvent);
                    // Camera parameters are reapplied, and the event logged, only when the zoom
                    // level actually changes.
                    if (zoom != this.activity.lastZoom) {
                        this.activity.cameraHelper.setZoom(zoom);
                        this.activity.cameraHelper.applyParameters();
                        this.activity.lastZoom = zoom;
                        MobclickAgent.onEvent(this.activity, "adjust_zoom");
                        return false;
                    }
                    break;
                case 5:
                    this.activity.lastDistance = PhotoActivity.pinchDistance(motionEvent);
                    break;
            }
        }
        // The touch is never consumed here.
        return false;
    }
}
