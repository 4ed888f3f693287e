/*
 * Click listener that forwards every click on its view to the held LoginAuthActivity's
 * handleAuthClick method.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class LoginAuthClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginAuthClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleAuthClick();
    }
}
