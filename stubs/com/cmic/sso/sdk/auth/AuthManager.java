// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): holds the listener
// that a login result is delivered to.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import org.json.JSONObject;

public final class AuthManager {
    private static final AuthManager instance = new AuthManager();

    public LoginResultListener loginResultListener = new LoginResultListener();

    public static AuthManager getInstance(Context context) {
        return instance;
    }

    public static class LoginResultListener {
        public JSONObject lastResult;

        public void deliverResult(JSONObject result) {
            lastResult = result;
        }
    }
}
