/*
 * Click listener that shows the held OAuthActivity's dialog each time its view is clicked.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class OAuthDialogListener implements View.OnClickListener {
    final OAuthActivity activity;

    OAuthDialogListener(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.show();
    }
}
