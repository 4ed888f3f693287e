/*
 * Handles battery-changed broadcasts by writing straight into a BatteryView's fields and widgets.
 * It clamps the level to 0–100 and refreshes the percent text and listener only when the level
 * differs from lastLevel. It shows the flash icon while charging or full and swaps the battery
 * image, stopping or starting the charging animation. lastLevel and batteryImageId carry state
 * from one broadcast to the next.
 */
package com.valvovo.flashlight.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.view.View;

import com.iboxltt.giojg.R;

final class BatteryReceiver extends BroadcastReceiver {
	final BatteryView batteryView;
	BatteryReceiver(BatteryView batteryView) {
		this.batteryView = batteryView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN); // 状态
			// Example: a level extra of 120 becomes 100, and a missing extra becomes 0.
			int level = Math.min(
					Math.max(
							intent.getIntExtra(
									BatteryManager.EXTRA_LEVEL, 0), 0),
					100);
			batteryView.batteryLevel = level;
			// The text and listener update only when the level changes.
			if (level != batteryView.lastLevel) {
				batteryView.batteryText.setText(batteryView.batteryLevel + "%");
				batteryView.batteryText.setTextColor(Color.BLACK);
				batteryView.batteryText.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
				if (batteryView.batteryListener != null) {
					batteryView.batteryListener
							.onBatteryChanged(batteryView.getCurBattery());
				}
			}
			// 是否在充电
			final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			batteryView.flashImage
					.setVisibility(isCharging ? View.VISIBLE : View.GONE);
			// 状态对应图片
			int newBackgroundId = 0;
			// Charging below 100 picks the animation, while charging at 100 falls through to
			// battery_4. A level of 0 when not charging matches no branch and leaves the id at 0.
			if (isCharging && level != 100)
				newBackgroundId = R.drawable.battery_anim;
			else if (level > 0 && level < 25)
				newBackgroundId = R.drawable.battery_1;
			else if (level >= 25 && level < 50)
				newBackgroundId = R.drawable.battery_2;
			else if (level >= 50 && level < 75)
				newBackgroundId = R.drawable.battery_3;
			else if (level >= 75 && level <= 100)
				newBackgroundId = R.drawable.battery_4;

			// 更换电量图片
			if (batteryView.batteryImageId != newBackgroundId) {
				// The running animation is stopped before its drawable is replaced.
				if (batteryView.batteryImageId == R.drawable.battery_anim)
					((AnimationDrawable) batteryView.batteryImage
							.getBackground()).stop();

				batteryView.batteryImage
						.setBackgroundResource(newBackgroundId);
				// The new background must be set before getBackground can return the
				// AnimationDrawable to start.
				if (newBackgroundId == R.drawable.battery_anim)
					((AnimationDrawable) batteryView.batteryImage
							.getBackground()).start();
			}
			batteryView.lastLevel = level;
			// The id is stored so that the next broadcast only swaps the image when the target
			// changes.
			batteryView.batteryImageId = newBackgroundId;
		}
	}
}
