package com.dotools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {
    /** The app's version code, or 0 when it can't be read. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
