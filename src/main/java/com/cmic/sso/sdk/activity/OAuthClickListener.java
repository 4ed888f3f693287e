/*
 * Click listener that passes every click to OAuthActivity's static onOptionClick for the held
 * activity.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class OAuthClickListener implements View.OnClickListener {
    final OAuthActivity activity;

    OAuthClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OAuthActivity.onOptionClick(this.activity);
    }
}
