/*
 * Toggles the stored sound setting on each tap, then swaps the switch drawable and records an
 * analytics event. It reads the current value from DotoolsConfig rather than from the image, so
 * the image always ends up matching the stored value.
 */
package com.pelverix.body;

import android.content.Intent;
import android.view.View;

import com.dotools.umlibrary.UmEventReporter;

final class SoundSwitchListener implements View.OnClickListener {
	final IAboutView aboutView;

	SoundSwitchListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View view) {
		if (DotoolsConfig.isSoundEnabled(aboutView.context)) {
			UmEventReporter.INSTANCE.onEvent(aboutView.context.getApplicationContext(), "Vibration_close");
			DotoolsConfig.setSoundEnabled(aboutView.context, false);
			aboutView.soundImageView.setImageDrawable(aboutView.context.getResources().getDrawable(
					R.drawable.switchclose_bg));
		} else {
			// Only switching the setting on sends the "CalculatorAction" broadcast; switching it
			// off sends nothing.
			Intent intent = new Intent();
			intent.setAction("CalculatorAction");
			aboutView.context.sendBroadcast(intent);
			UmEventReporter.INSTANCE.onEvent(aboutView.context.getApplicationContext(), "vibration_open");
			DotoolsConfig.setSoundEnabled(aboutView.context, true);
			aboutView.soundImageView.setImageDrawable(aboutView.context.getResources().getDrawable(
					R.drawable.switchopen_bg));
		}
	}
}
