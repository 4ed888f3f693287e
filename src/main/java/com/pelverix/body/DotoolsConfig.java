/*
 * Static read and write helpers for three boolean settings kept in the private "dotools_config"
 * SharedPreferences file: shock, sound and Wi-Fi auto-download. Each call fetches the preferences
 * again from the given context, so this class holds no state of its own. Writes go through
 * SharedPreferencesCompat.apply rather than a direct commit. Keys that were never written read as
 * shock on, sound off and auto-download off, so on a fresh install only the shock switch shows as
 * enabled.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.SharedPreferences;

public final class DotoolsConfig {
	public static void setShockEnabled(Context ctx, boolean enabled) {
		SharedPreferences config = ctx.getSharedPreferences("dotools_config", ctx.MODE_PRIVATE);
		SharedPreferencesCompat.apply(config.edit().putBoolean("calculatorshock", enabled));
	}

	public static void setSoundEnabled(Context ctx, boolean enabled) {
		SharedPreferences config = ctx.getSharedPreferences("dotools_config", ctx.MODE_PRIVATE);
		SharedPreferencesCompat.apply(config.edit().putBoolean("calculatorsound", enabled));
	}

	public static boolean isShockEnabled(Context ctx) {
		SharedPreferences config = ctx.getSharedPreferences("dotools_config", ctx.MODE_PRIVATE);
		return config.getBoolean("calculatorshock", true);
	}

	public static boolean isSoundEnabled(Context ctx) {
		SharedPreferences config = ctx.getSharedPreferences("dotools_config", ctx.MODE_PRIVATE);
		return config.getBoolean("calculatorsound", false);
	}

	public static void setWifiAutoDownload(Context ctx, boolean on) {
		SharedPreferences config = ctx.getSharedPreferences("dotools_config", ctx.MODE_PRIVATE);
		SharedPreferencesCompat.apply(config.edit().putBoolean("update_wifi_autodl", on));
	}

	public static boolean isWifiAutoDownload(Context ctx) {
		SharedPreferences config = ctx.getSharedPreferences("dotools_config", ctx.MODE_PRIVATE);
		return config.getBoolean("update_wifi_autodl", false);
	}
}
