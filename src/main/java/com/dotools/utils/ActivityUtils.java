package com.dotools.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {
    /** Whether the activity className of packageName is installed on this device. */
    public static boolean isActivityExist(Context context, String className, String packageName) {
        Intent intent = new Intent().setClassName(packageName, className);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
