/*
 * Flips the stored vibration setting and shows the open or closed switch image for the new value.
 */
package com.pelverix.body;

import android.view.View;

/** The vibration switch. */
final class ShockSwitchListener implements View.OnClickListener {
	final IAboutView aboutView;

	ShockSwitchListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View view) {
		// Toggles the saved value, so each tap switches between on and off whatever the image
		// showed before.
		boolean on = !DotoolsConfig.isShockEnabled(aboutView.context);
		DotoolsConfig.setShockEnabled(aboutView.context, on);
		aboutView.shockSwitchImage.setImageDrawable(aboutView.context.getResources().getDrawable(
				on ? R.drawable.switchopen_bg : R.drawable.switchclose_bg));
	}
}
