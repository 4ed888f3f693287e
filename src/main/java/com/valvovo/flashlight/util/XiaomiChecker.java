/*
 * Case-sensitive check of the build manufacturer, which decides when CameraController starts its
 * preview.
 */
package com.valvovo.flashlight.util;

import android.os.Build;

public final class XiaomiChecker 
{
	public static boolean isXiaomi() {
		return Build.MANUFACTURER.equals("Xiaomi");
	}
}
