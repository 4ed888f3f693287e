// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): builds a login result.
package com.cmic.sso.sdk.auth;

import android.os.Bundle;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResultFactory {
    public static JSONObject onLoginCallback(String resultCode, String resultMessage, Bundle bundle, JSONObject object) {
        JSONObject result = object == null ? new JSONObject() : object;
        try {
            result.put("resultCode", resultCode);
            result.put("resultMessage", resultMessage);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
