// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt). Every login is answered
// as failed, unless a test's own call to setLoginSucceeds(true) lets it succeed.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthnHelper {
    private static AuthnHelper instance;
    private static boolean loginSucceeds = false;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public static void init() {
    }

    /** For tests only. */
    public static void setLoginSucceeds(boolean succeeds) {
        loginSucceeds = succeeds;
    }

    public void loginAuth(String appId, String appKey, String code, AuthCallback listener) {
        String resultCode = loginSucceeds ? "103000" : "200002";
        String resultMessage = loginSucceeds ? "success" : "login failed";
        JSONObject object = new JSONObject();
        try {
            object.put("resultCode", resultCode);
            object.put("resultMessage", resultMessage);
        } catch (JSONException ignored) {
        }
        listener.onAuthResult(resultCode, resultMessage, new Bundle(), object);
    }
}
