/*
 * On click, removes the activity's pending timeout task and dismisses loading, then opens
 * OAuthActivity with the activity's extras and closes the auth page. Removing the task first keeps
 * it from running once the user has moved on.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

import com.cmic.sso.sdk.utils.ActivityNavigator;

/**
 * 跳转至短信验证码登录界面
 */
final class LoginAuthLaunchListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginAuthLaunchListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handler.removeCallbacks(this.activity.timeoutTask);
        LoginAuthActivity.dismissLoading(this.activity);
        ActivityNavigator.navigate(this.activity.context, "com.cmic.sso.sdk.activity.OAuthActivity", this.activity.extras);
        this.activity.closeAuthPage();
    }
}
