/*
 * Click handler that finishes the UserProjectActivity it holds, used for that screen's back
 * button.
 */
package com.pelverix.body;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final UserProjectActivity activity;

	BackClickListener(UserProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
