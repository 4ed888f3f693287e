/*
 * Click listener that holds a BufferActivity and forwards every click on its view to that
 * activity's onRetryClick.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class BufferActivityClickListener implements View.OnClickListener {
    final BufferActivity activity;

    BufferActivityClickListener(BufferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onRetryClick();
    }
}
