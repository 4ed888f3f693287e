/*
 * On click, opens the about view's current ad link through IAboutView.openAdLink, which ignores a
 * null link.
 */
package com.pelverix.body;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	final AdInfoCallback callback;

	AdClickListener(AdInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		IAboutView.openAdLink(callback.aboutView.adLink, callback.aboutView.context);
	}
}
