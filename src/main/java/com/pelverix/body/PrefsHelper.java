package com.pelverix.body;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

	private static PrefsHelper instance;

	public static PrefsHelper getInstance() {
		if (instance == null) {
			instance = new PrefsHelper();
		}
		return instance;
	}

	public static boolean putLong2(Context d, String key2, long time2) {
		 // Every method here uses the same app-private "UMC_DEMO" file, so keys are shared across
		 // all callers.
		 SharedPreferences preferences = d.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
         return preferences.edit()
                 .putLong(key2, time2)
                 .commit();
	}

	public static long getLong2(Context mActivity, String key2) {
		SharedPreferences preferences = mActivity.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
		// A missing key returns the current time, not 0, so an absent entry reads as "now".
		return preferences.getLong(key2, System.currentTimeMillis());
	}

	public static boolean putBoolean2(Context mActivity, String key2, boolean isJoined) {
		SharedPreferences preferences = mActivity.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
		// commit writes synchronously and returns false if the write fails.
		return preferences.edit().putBoolean(key2, isJoined).commit();
	}

	public static boolean getBoolean2(Context mActivity, String key2) {
		SharedPreferences preferences = mActivity.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
		return preferences.getBoolean(key2, false);
	}

}
