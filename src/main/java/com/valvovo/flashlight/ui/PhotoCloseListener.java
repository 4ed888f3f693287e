/*
 * Click handler that ends the photo capture through the activity, then records an analytics event
 * named close_camera.
 */
package com.valvovo.flashlight.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class PhotoCloseListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoCloseListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishCapture();
        MobclickAgent.onEvent(this.activity, "close_camera");
    }
}
