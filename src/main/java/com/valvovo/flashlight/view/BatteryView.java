package com.valvovo.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iboxltt.giojg.R;

/**
 * Battery level of the torch screen: a charging mark, the level image and the level text, kept up
 * to date by a BatteryReceiver while it is registered.
 */
public class BatteryView extends LinearLayout {
	/**
	 * Minutes of torch light a full battery gives; getCurBattery scales it by the level.
	 */
	private static final int FULL_BATTERY_MINUTES = 600;

	public interface OnBatteryChangeListener {
		void onBatteryChanged(int left);
	}

	int batteryLevel;
	/**
	 * Last level seen, -1 before the first broadcast so that one always shows.
	 */
	int lastLevel = -1;
	/**
	 * Drawable id batteryImage shows, 0 for none.
	 */
	int batteryImageId;
	TextView batteryText;
	ImageView batteryImage;
	ImageView flashImage;
	OnBatteryChangeListener batteryListener;
	private final BatteryReceiver batteryReceiver = new BatteryReceiver(this);

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		flashImage = new ImageView(context);
		flashImage.setImageResource(R.drawable.battery_charging);
		flashImage.setVisibility(GONE);
		addView(flashImage);
		batteryImage = new ImageView(context);
		addView(batteryImage);
		batteryText = new TextView(context);
		addView(batteryText);
	}

	public void setTypeface(Typeface typeface) {
		batteryText.setTypeface(typeface);
	}

	/**
	 * Minutes of torch light the current level leaves, e.g. 600 at 100% and 132 at 22%.
	 */
	public int getCurBattery() {
		return batteryLevel * FULL_BATTERY_MINUTES / 100;
	}

	public void setOnBatteryChangeListener(OnBatteryChangeListener listener) {
		batteryListener = listener;
	}

	public void registerBatteryReceiver() {
		getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void unregisterBatteryReceiver() {
		getContext().unregisterReceiver(batteryReceiver);
	}
}
