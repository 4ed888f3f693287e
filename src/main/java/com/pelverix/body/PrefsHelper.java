/*
 * Static helpers read and write long and boolean values in one private preferences file. Writes
 * use commit, so each call blocks until the value is saved and returns whether saving succeeded.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

	private static PrefsHelper instance;

	/**
	 * Creates the instance lazily, although every helper here is static and needs no instance.
	 */
	public static PrefsHelper getInstance() {
		if (instance == null) {
			instance = new PrefsHelper();
		}
		return instance;
	}

	public static boolean putLong(Context context, String key, long value) {
		 SharedPreferences preferences = context.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
         return preferences.edit()
                 .putLong(key, value)
                 .commit();
	}

	public static long getLong(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
		// A missing key yields the current time in milliseconds rather than zero, so an unset
		// timestamp reads as now.
		return preferences.getLong(key, System.currentTimeMillis());
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
		return preferences.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("UMC_DEMO", Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}

}
