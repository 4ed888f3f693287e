/*
 * Click listener that passes every click to LoginAuthActivity's static performAuthAction for the
 * activity it holds.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

final class LoginAuthActionListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginAuthActionListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginAuthActivity.performAuthAction(this.activity);
    }
}
