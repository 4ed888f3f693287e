/*
 * 103000 calls OAuthActivity.onSmsCodeSent. Any other code logs the response, sets the activity's
 * errorMessage and shows it.
 */
package com.cmic.sso.sdk.activity;

import org.json.JSONObject;

import com.cmic.sso.sdk.core.callback.SmsCallback;
import com.cmic.sso.sdk.utils.SdkLogger;

/**
 * 下发短信验证码结果回调
 */
final class OAuthSmsCallback implements SmsCallback {
    final OAuthActivity activity;

    OAuthSmsCallback(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsCodeResult(String resultCode, String resultMsg, JSONObject jsonobject) {
        if (resultCode.equals("103000")) {
            OAuthActivity.onSmsCodeSent();
        } else {
            // On failure jsonobject must be non-null, since its text is logged before the message
            // is chosen.
            SdkLogger.log(OAuthActivity.appContext, jsonobject.toString());
            if ("103125".equals(resultCode))
                activity.errorMessage = "请输入正确的手机号码";
            else if ("103901".equals(resultCode))
                activity.errorMessage = "短信验证码下发次数已达上限";
            else
                activity.errorMessage = ("发送短信验证码失败" + resultMsg);
            // 103125 asks for a valid phone number, 103901 says the sending limit is reached, and
            // any other code appends resultMsg to a general failure text.
            OAuthActivity.showErrorMessage(activity);
        }
    }
}
