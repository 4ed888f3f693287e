package com.vallelia.autoupdate;

import android.app.Activity;
import android.widget.Toast;

import com.lanvenor.autoupdater.checker.UpdateResultCallback;

/**
 * The result callback of checkUpdateWithCallback: tells the user how a check without a new
 * version ended (a new version is offered by AutoUpdater itself).
 */
final class UpdateResultListener implements UpdateResultCallback {
	final AutoUpdateManager manager;
	final Activity activity;
	UpdateResultListener(AutoUpdateManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onUpToDate() {
		Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onUnpublished() {
		Toast.makeText(activity, "暂无可用的更新", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onError(int code) {
		// 259: the check found no network
		Toast.makeText(activity, code == 259 ? "网络不可用，请检查网络" : "检查更新失败，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
