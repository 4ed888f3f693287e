package com.dt.idobox.noti;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dt.idobox.global.GlobalConfigMgr;

public class INotifiMgr {
	private static final String CHANNEL_ID = "idobox";
	/** 应用内通知栏消息 */
	public static final int NOTIFI_ID = 1001;
	/** 周日报通知 */
	public static final int WEEKDAY_ID = 1002;
	/** 请求五星通知 */
	public static final int RANK_ID = 1003;

	/**
	 * 确保小图标位置：the notification's time is fixed the first time, so it keeps its place among the
	 * others.
	 */
	public static void mkSurePosition(Context context) {
		if (GlobalConfigMgr.getNotifiPosition(context) == 0) {
			GlobalConfigMgr.setNotifiPosition(context, System.currentTimeMillis());
		}
	}

	/** 唤醒通知栏：shows the notification again once the platform has been set up before. */
	public static void wakeUpNotifi(Context context) {
		if (GlobalConfigMgr.getNotifiPosition(context) != 0) {
			INotification.showINotification(context);
		}
	}

	/** A builder for the toolbox's channel with the app's icon. */
	public static NotificationCompat.Builder builder(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager(context).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Toolbox", NotificationManager.IMPORTANCE_LOW));
		}
		return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(context.getApplicationInfo().icon);
	}

	public static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
