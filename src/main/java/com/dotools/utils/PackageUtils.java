/*
 * Wraps PackageManager queries for one package or file: whether it is installed, its launcher
 * start, APK validity, hand-off to the installer, and the installed package names. Every call
 * queries the package manager afresh, and nothing is cached. AppUtils.isAppInstalled forwards to
 * this class.
 */
package com.dotools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether this call throws matters here. The info it returns is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the launcher activity of an installed app; false when it has none. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Needed because the context passed in may be an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Whether the file at path is an APK the package manager can read. */
    public static boolean isApkFileValid(Context context, String path) {
        // A missing path or a directory gives false before the package manager is asked.
        if (!new File(path).isFile()) {
            return false;
        }
        // getPackageArchiveInfo returns null for a file it can't parse, such as a truncated
        // download.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Offers the APK at path to the system's installer. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type is what lets the system installer take this intent.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static List<String> getInstalledPackageNames(Context context) {
        List<String> names = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Flags 0 ask for no extra detail, since only the names are kept.
            names.add(info.packageName);
        }
        return names;
    }
}
