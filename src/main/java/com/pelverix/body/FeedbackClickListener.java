/*
 * Opens the feedback screen with the about view's context; when FeedbackApi returns no instance,
 * the tap does nothing.
 */
package com.pelverix.body;

import android.view.View;

import api.feedback.FeedbackApi;

final class FeedbackClickListener implements View.OnClickListener {
	final IAboutView aboutView;

	FeedbackClickListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View view) {
		if (FeedbackApi.getInstance(aboutView.context) != null) {
			FeedbackApi.getInstance(aboutView.context).startFeedbackActivity(aboutView.context);
		}
	}
}
