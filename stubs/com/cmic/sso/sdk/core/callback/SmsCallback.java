// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): the SMS code callback.
package com.cmic.sso.sdk.core.callback;

import org.json.JSONObject;

public interface SmsCallback {
    void onSmsCodeResult(String resultCode, String resultMsg, JSONObject jsonobject);
}
