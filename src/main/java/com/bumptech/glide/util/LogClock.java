/*
 * Measures elapsed time for logging. getLogTime reads a nanosecond clock from API 17 and a
 * millisecond clock below it, and MILLIS_MULTIPLIER scales differences on that clock to
 * milliseconds.
 */
package com.bumptech.glide.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class LogClock {

    /**
     * 1e-6 turns nanoseconds into milliseconds; below API 17 the values are already milliseconds.
     */
    private static final double MILLIS_MULTIPLIER = Build.VERSION.SDK_INT >= 17 ? 1e-6 : 1d;

    @TargetApi(17)
    public static long getLogTime() {
        return Build.VERSION.SDK_INT >= 17 ? SystemClock.elapsedRealtimeNanos() : SystemClock.elapsedRealtime();
    }

    public static double getElapsedMillis(long start) {
        // The start must come from getLogTime(). For example, 2,500,000 ns elapsed gives 2.5.
        return (getLogTime() - start) * MILLIS_MULTIPLIER;
    }

}
