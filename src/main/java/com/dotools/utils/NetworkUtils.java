/*
 * Reports whether a network is connected and builds a JSON object of device facts. The box's
 * Utils.uploadInfo adds screen, network and address keys to that object, so a new one is built on
 * each call.
 */
package com.dotools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, or no active network, the device counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** What a request reports about the device. */
    public static JSONObject getRequestInfo() {
        JSONObject info = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a missing Build field leaves its key
            // out rather than failing.
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("language", Locale.getDefault().getLanguage());
            info.put("country", Locale.getDefault().getCountry());
        } catch (JSONException ignored) {
        }
        return info;
    }
}
