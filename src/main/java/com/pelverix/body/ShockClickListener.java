/*
 * Flips the Wi-Fi auto-download setting in DotoolsConfig and redraws the about view's switch image
 * to match the new value.
 */
package com.pelverix.body;

import android.view.View;

/** The Wi-Fi auto-download switch. */
final class ShockClickListener implements View.OnClickListener {
	final IAboutView aboutView;

	ShockClickListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View view) {
		// The new state is toggled from the stored setting, not from the image currently shown.
		boolean on = !DotoolsConfig.isWifiAutoDownload(aboutView.context);
		DotoolsConfig.setWifiAutoDownload(aboutView.context, on);
		aboutView.shockImageView.setImageDrawable(aboutView.context.getResources().getDrawable(
				on ? R.drawable.switchopen_bg : R.drawable.switchclose_bg));
	}
}
