// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): the login result callback.
package com.cmic.sso.sdk.auth;

import android.os.Bundle;
import org.json.JSONObject;

public interface AuthCallback {
    void onAuthResult(String resultCode, String resultMessage, Bundle resultBundle, JSONObject object);
}
