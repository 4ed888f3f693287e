/*
 * Picks a sample size from the bounds in options: 1 when the image fits, otherwise the shorter
 * side divided by its matching requested side, rounded.
 */
package com.valvovo.flashlight.util;

import android.graphics.BitmapFactory;

public final class BitmapSampler {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                // Example: 4000x3000 bounds with 800x600 requested gives width > height, so
                // round(3000 / 600) = 5.
                inSampleSize = Math.round((float) height / reqHeight);
            } else {
                inSampleSize = Math.round((float) width / reqWidth);
            }
        }
        return inSampleSize;
    }
}
