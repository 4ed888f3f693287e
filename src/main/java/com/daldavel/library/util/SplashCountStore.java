/*
 * Each getter and setter opens the private preferences file named by PREFS_NAME for the given
 * context and reads or writes a single key. The values therefore outlive the process, and nothing
 * is cached in memory. All writes go through SharedPrefsCompat.applyOrCommit.
 */
package com.daldavel.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash's counters, kept in SharedPreferences: today's date and its number of showings (own and
 * third-party), the first launch and the rotation pointer into a placement's entries.
 */
public final class SplashCountStore {
    private static final String PREFS_NAME = "splash_count";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putInt(Context context, String key, int value) {
        SharedPrefsCompat.applyOrCommit(prefs(context).edit().putInt(key, value));
    }

    public static String getLastDate(Context context) {
        // Until saveDate is first called, the empty default is returned.
        return prefs(context).getString("lastDate", "");
    }

    public static void saveDate(Context context, String date) {
        SharedPrefsCompat.applyOrCommit(prefs(context).edit().putString("lastDate", date));
    }

    public static int getCount(Context context) {
        // Starts at 0. ImageLoadListener adds one per shown image as a separate read and write, so
        // two overlapping increments can count as one.
        return prefs(context).getInt("count", 0);
    }

    public static void setCount(Context context, int count) {
        putInt(context, "count", count);
    }

    public static boolean isFirstLaunch(Context context) {
        // Stays true until markLaunched stores false.
        return prefs(context).getBoolean("firstLaunch", true);
    }

    public static void markLaunched(Context context) {
        SharedPrefsCompat.applyOrCommit(prefs(context).edit().putBoolean("firstLaunch", false));
    }

    public static int getMtIndex(Context context) {
        // Defaults to 0, the first entry. Nothing here keeps the stored index below the number of
        // entries in a placement.
        return prefs(context).getInt("mtIndex", 0);
    }

    public static void setMtIndex(Context context, int index) {
        putInt(context, "mtIndex", index);
    }
}
