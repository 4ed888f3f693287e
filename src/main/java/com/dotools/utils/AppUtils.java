/*
 * Gives an installed app's icon as a bitmap, drawing the icon when it is not already backed by
 * one. Whether an app is installed is passed on to PackageUtils.
 */
package com.dotools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AppUtils {
    /** The launcher icon of an installed app as a bitmap, or null when the app isn't installed. */
    public static Bitmap getAppIcon(Context context, String packageName) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            // Any failure of the lookup gives null, not only an unknown package.
            return null;
        }
        // A BitmapDrawable already holds a bitmap, so no drawing is needed.
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1.
        // The floor turns -1 × -1 into a 1 × 1 bitmap.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable paints into its bounds, so these must be set before draw for it to fill the
        // bitmap.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }
}
