/*
 * Click handler that closes the AboutActivity it was given by calling finish() on it.
 */
package com.pelverix.body;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
