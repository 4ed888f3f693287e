package com.pelverix.body;

import android.app.AlertDialog;
import android.view.View;

/** The user-programme dialog's deny button: stay in the programme. */
final class DenyClickListener implements View.OnClickListener {
	final IAboutView aboutView;
	final AlertDialog dialog;

	DenyClickListener(IAboutView aboutView, AlertDialog dialog) {
		this.aboutView = aboutView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
