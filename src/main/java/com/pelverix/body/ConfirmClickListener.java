/*
 * The confirm button of the user-programme dialog: it takes the user out of the programme through
 * the about view, then closes the dialog that holds the button.
 */
package com.pelverix.body;

import android.app.AlertDialog;
import android.view.View;

/** The user-programme dialog's confirm button: quit the programme. */
final class ConfirmClickListener implements View.OnClickListener {
	final IAboutView aboutView;
	final AlertDialog dialog;

	ConfirmClickListener(IAboutView aboutView, AlertDialog dialog) {
		this.aboutView = aboutView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		aboutView.setUserProject(false);
		dialog.dismiss();
	}
}
