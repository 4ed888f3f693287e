/*
 * Starts the about view's update check when the view it is attached to is tapped.
 */
package com.pelverix.body;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {
	final IAboutView aboutView;

	UpdateClickListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View view) {
		aboutView.startUpdateCheck();
	}
}
