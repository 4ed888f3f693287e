/*
 * Click listener that forwards every click to the held OAuthActivity's onActionClick method.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class OAuthAltClickListener implements View.OnClickListener {
    final OAuthActivity activity;

    OAuthAltClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onActionClick();
    }
}
