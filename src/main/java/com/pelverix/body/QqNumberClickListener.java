/*
 * Copies the contact number shown in the about view to the clipboard, confirms this with a toast,
 * then tries to launch a fixed external app's launcher activity. The listener changes no state of
 * its own; it only updates the view's clipboardManager field.
 */
package com.pelverix.body;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class QqNumberClickListener implements View.OnClickListener {
	final IAboutView aboutView;

	QqNumberClickListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onClick(View view) {
		// The clipboard service is fetched again on every click and stored back on the view; the
		// text is read at click time, so it copies whatever the view currently shows.
		aboutView.clipboardManager = (ClipboardManager) aboutView.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("val", aboutView.qqNumText.getText().toString());
		aboutView.clipboardManager.setPrimaryClip(clip);
		Toast.makeText(aboutView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();

		// Any launch failure, such as the target app not being installed, is caught and only
		// printed. The number has already been copied, so it is still available to paste.
		try {
			Intent intent = new Intent();
			ComponentName qqApp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setComponent(qqApp);
			aboutView.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
