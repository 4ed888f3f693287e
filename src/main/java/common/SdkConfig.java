/*
 * Static fields shared across the process, holding the app context, package name and module flags,
 * most set once by SdkModules.initialize.
 */
package common;

import android.content.Context;

public final class SdkConfig {
    public static String packageName;
    public static Context appContext;
    public static boolean ready = false;
    public static boolean hasDuadcw = false;
    public static boolean hasGdt = false;
    public static boolean hasBeautyCenter = false;
    public static boolean hasSmToolAd = false;
    public static boolean hasUmengUpdate = false;
}
