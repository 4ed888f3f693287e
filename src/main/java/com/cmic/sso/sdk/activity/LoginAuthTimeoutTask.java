/*
 * Runnable that, when run, dismisses the activity's loading view unless authCompleted is already
 * set.
 */
package com.cmic.sso.sdk.activity;

final class LoginAuthTimeoutTask implements Runnable {
    final LoginAuthActivity activity;

    LoginAuthTimeoutTask(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.authCompleted)
            LoginAuthActivity.dismissLoading(this.activity);
    }
}
