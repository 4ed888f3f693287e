package com.valvovo.flashlight.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

public final class BrightnessUtil {

	/**
	 * Reports false when the setting cannot be read.
	 */
	public static boolean isAutoBrightness(Activity activity) {

		boolean autoBrightness = false;
		ContentResolver aContentResolver = activity.getContentResolver();

		try {

			autoBrightness = Settings.System.getInt(aContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

		} catch (Exception e) {
			autoBrightness = false;
		}

		return autoBrightness;
	}

	/**
	 * Writes both the system setting and this window's brightness, mapping 0 to 255 onto 0 to 1:
	 * 128 becomes 0.502. The window comes first, so it changes even when the app may not write
	 * system settings. Any failure is silently ignored.
	 */
	public static void setBrightness(Activity activity, int brightness) {

		try {

			WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
			// The window brightness never goes below the lowest non-zero level
			layoutParams.screenBrightness = (brightness <= 0 ? 1 : brightness) / (float) 255;

			activity.getWindow().setAttributes(layoutParams);

			ContentResolver contentResolver = activity.getContentResolver();
			Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);

		} catch (Exception e) {

		}
	}

}
