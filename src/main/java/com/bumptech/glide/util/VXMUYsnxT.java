package com.bumptech.glide.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class VXMUYsnxT {

    /**
     * On API 17 and later the clock is in nanoseconds, and 1e-6 turns it into milliseconds. Older
     * APIs already give milliseconds.
     */
    private static final double ovAZPF4sZT = Build.VERSION.SDK_INT >= 17 ? 1e-6 : 1d;

    @TargetApi(17)
    public static long ovAZPF4sZT() {
        return Build.VERSION.SDK_INT >= 17 ? SystemClock.elapsedRealtimeNanos() : SystemClock.elapsedRealtime();
    }

    public static double ovAZPF4sZT(long start) {
        // The start must come from ovAZPF4sZT(). For example, 2,500,000 ns elapsed gives 2.5.
        return (ovAZPF4sZT() - start) * ovAZPF4sZT;
    }

}
