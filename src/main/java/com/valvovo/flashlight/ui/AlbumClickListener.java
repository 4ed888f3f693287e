package com.valvovo.flashlight.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the photo behind the thumbnail in the system's image viewer.
 */
final class AlbumClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	AlbumClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(activity.photoUri, "image/*");
		activity.startActivity(intent);
	}
}
