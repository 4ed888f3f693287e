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
		aboutView.clipboardManager = (ClipboardManager) aboutView.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("val", aboutView.qqNumText.getText().toString());
		aboutView.clipboardManager.setPrimaryClip(clip);
		Toast.makeText(aboutView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();

		try {
			Intent localIntent1 = new Intent();
			ComponentName localComponentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
			localIntent1.setAction("android.intent.action.MAIN");
			localIntent1.addCategory("android.intent.category.LAUNCHER");
			localIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			localIntent1.setComponent(localComponentName);
			aboutView.context.startActivity(localIntent1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
