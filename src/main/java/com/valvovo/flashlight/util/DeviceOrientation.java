/*
 * Returns the preview rotation: 90 normally, -90 only when the manufacturer string exactly matches
 * one value; a failed read falls back to 90.
 */
package com.valvovo.flashlight.util;

import android.os.Build;
import android.text.TextUtils;

public final class DeviceOrientation {
    public static int getPreviewOrientation() {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (TextUtils.isEmpty(manufacturer) || !manufacturer.equals("Meitu")) ? 90 : -90;
    }
}
