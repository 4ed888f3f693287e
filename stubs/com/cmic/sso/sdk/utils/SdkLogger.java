// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): its log.
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.util.Log;

public final class SdkLogger {
    private static final String TAG = "AuthSDK";

    public static void debug(Context context, String message) {
        Log.d(TAG, message);
    }

    public static void info(Context context, String message) {
        Log.i(TAG, message);
    }

    public static void log(Context context, String message) {
        Log.e(TAG, message);
    }
}
