/*
 * Shows or cancels the app's ongoing notification, following the stored switch config.
 * INotifiMgr.wakeUpNotifi calls this once a notification time has been stored.
 */
package com.dt.idobox.noti;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dt.idobox.bean.SwitchVO;
import com.dt.idobox.global.GlobalConfigMgr;

public class INotification {
	/**
	 * 显示应用内通知栏消息：while the switch config allows it; otherwise it is taken away. Tapping it
	 * opens the app.
	 */
	public static void showINotification(Context context) {
		// Read from the stored file on each call, so a newly stored switch config takes effect the
		// next time.
		SwitchVO switchVO = GlobalConfigMgr.getSwitchVO(context);
		if (!switchVO.isHaveNotifcation()) {
			// Cancelling by NOTIFI_ID removes the notification if it is shown.
			INotifiMgr.manager(context).cancel(INotifiMgr.NOTIFI_ID);
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The same id replaces any earlier notification. setOngoing keeps it from being swiped
		// away. FLAG_UPDATE_CURRENT refreshes an existing pending intent with request code 0.
		INotifiMgr.manager(context).notify(INotifiMgr.NOTIFI_ID, INotifiMgr.builder(context)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setWhen(GlobalConfigMgr.getNotifiPosition(context))
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build());
	}
}
