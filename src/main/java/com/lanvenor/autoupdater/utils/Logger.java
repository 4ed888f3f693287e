/*
 * Thin wrappers over android.util.Log; d is a shorter name for debug, and both log at debug level.
 */
package com.lanvenor.autoupdater.utils;

import android.util.Log;

public final class Logger
{
    public static void debug(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void d(String tag, String message)
    {
        debug(tag, message);
    }

    public static void warn(String tag, String message)
    {
        Log.w(tag, message);
    }
}
