/*
 * Routes the result of a login attempt from BufferActivity by its result code. A result that
 * arrives after the activity has timed out is ignored. Otherwise the pending timeout task is
 * cancelled and the loading view is dismissed. The code then decides the next step: SMS-code login
 * in OAuthActivity, LoginAuthActivity, delivery to the auth manager's listener, an SMS login
 * prompt, or handleUnknownResult. Each ActivityNavigator call is skipped once isClosed is set, and
 * resultCode must not be null, since equals is called on it.
 */
package com.cmic.sso.sdk.activity;

import android.os.Bundle;

import com.cmic.sso.sdk.auth.AuthCallback;
import com.cmic.sso.sdk.auth.AuthManager;
import com.cmic.sso.sdk.auth.AuthResultFactory;
import com.cmic.sso.sdk.utils.ActivityNavigator;
import com.cmic.sso.sdk.utils.SdkLogger;

import org.json.JSONObject;

final class BufferAuthCallback implements AuthCallback {
    final BufferActivity activity;

    BufferAuthCallback(BufferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(String resultCode, String resultMessage, Bundle resultBundle, JSONObject object) {
        SdkLogger.debug(BufferActivity.appContext, "登录返回" + resultCode + "是否已经超时" + activity.isTimeout);
        // Once isTimeout is set, nothing below runs, so a late result has no effect beyond the log
        // line.
        if (!activity.isTimeout) {
            // Removing the timeout task first stops it firing after this result has been handled.
            if (activity.timeoutTask != null)
                activity.handler.removeCallbacks(activity.timeoutTask);
            activity.dismissLoading();
            // These three codes fall back to SMS-code login. The received bundle, which must be
            // non-null, gets authtype and logintype set to 2 and a failure message suggesting SMS
            // login, and is passed to OAuthActivity.
            if ((resultCode.equals("200001")) || (resultCode.equals("200007")) || (resultCode.equals("200012"))) {
                if (!activity.isClosed) {
                    SdkLogger.info(BufferActivity.appContext, "跳到短信验证码登录");
                    resultBundle.putString("authtype", "2");
                    resultBundle.putString("reasondynamicsms", "登录失败，请尝试短信验证码登录");
                    resultBundle.putInt("logintype", 2);
                    ActivityNavigator.navigate(activity, "com.cmic.sso.sdk.activity.OAuthActivity", resultBundle);
                    activity.finish();
                }
            } else if (resultCode.equals("200004")) {
                if (!activity.isClosed) {
                    resultBundle.putString("resultCode", resultCode);
                    ActivityNavigator.navigate(activity, "com.cmic.sso.sdk.activity.LoginAuthActivity", resultBundle);
                    activity.finish();
                }
            } else if (resultCode.equals("200003")) {
                if (!activity.isClosed) {
                    resultBundle.putString("resultCode", resultCode);
                    ActivityNavigator.navigate(activity, "com.cmic.sso.sdk.activity.LoginAuthActivity", resultBundle);
                    activity.finish();
                }
            } else if (resultCode.equals("103000")) {
                if (!activity.isClosed) {
                    resultBundle.putString("resultCode", resultCode);
                    ActivityNavigator.navigate(activity, "com.cmic.sso.sdk.activity.LoginAuthActivity", resultBundle);
                    activity.finish();
                }
            } else if (resultCode.equals("200002")) {
                // Unlike the navigation branches, this delivers even when isClosed is set. It
                // builds the result from the activity's stored jsonResult, not from this call's
                // object.
                AuthManager.getInstance(activity).loginResultListener.deliverResult(AuthResultFactory.onLoginCallback(resultCode, resultMessage, resultBundle, activity.jsonResult));
                activity.finish();
            } else if (resultCode.equals("200006")) {
                // The bundle is stored on the activity before showSmsLogin runs, and the activity
                // is not finished here.
                activity.mBundle = resultBundle;
                BufferActivity.showSmsLogin(activity);
            } else {
                // Only this branch stores object as jsonResult, before handing the code to
                // handleUnknownResult.
                activity.jsonResult = object;
                activity.handleUnknownResult();
            }
        }
    }
}
