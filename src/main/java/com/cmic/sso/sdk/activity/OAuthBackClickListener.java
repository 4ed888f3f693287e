/*
 * Click listener that calls goBack on the held OAuthActivity for every click it receives.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class OAuthBackClickListener implements View.OnClickListener {
    final OAuthActivity activity;

    OAuthBackClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBack();
    }
}
