/*
 * Raises screen brightness to the top of the scale for an Activity and later puts back what was
 * there before. BrightnessOverride reads the auto-brightness flag and the brightness value once,
 * in its constructor, so it must be built before enableMaxBrightness runs. restoreBrightness
 * writes the saved value back and switches automatic mode on again only if it was on.
 */
package com.valvovo.flashlight.manager;

import android.app.Activity;
import android.provider.Settings;

import com.valvovo.flashlight.util.BrightnessUtil;

/**
 * 亮度覆盖管理类
 * 用于在Activity生命周期内临时提升屏幕亮度,并在恢复时还原原始设置
 */
public final class ScreenBrightness {

	/**
	 * 封装亮度设置和恢复逻辑
	 * 构造时保存原始亮度模式和亮度值,enableMaxBrightness将亮度拉满,restoreBrightness恢复原值
	 */
	public static final class BrightnessOverride {
		boolean wasAutoMode;
		int savedBrightness;
		private Activity activity;

		public BrightnessOverride(Activity activity) {
			this.activity = activity;
			this.wasAutoMode = BrightnessUtil.isAutoBrightness(activity);
			// Falls back to -1 when the system brightness setting cannot be read;
			// restoreBrightness later passes that value on unchanged.
			this.savedBrightness = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, -1);
		}

		public final void enableMaxBrightness() {
			if (BrightnessUtil.isAutoBrightness(activity)) {
				// Set again here so that restore turns auto mode back on even if auto was switched
				// on after construction.
				wasAutoMode = true;
				try {
					Settings.System.putInt(activity.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				} catch (Exception e) {
					// Without the right to write settings only the window brightens.
				}
			}
			// 255 is the upper end of the system brightness range.
			BrightnessUtil.setBrightness(activity, 255);
		}

		public final void restoreBrightness() {
			BrightnessUtil.setBrightness(activity, savedBrightness);
			if (wasAutoMode) {
				try {
					Settings.System.putInt(activity.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				} catch (Exception e) {
					// Without the right to write settings the mode was never changed.
				}
			}
		}
	}
}
