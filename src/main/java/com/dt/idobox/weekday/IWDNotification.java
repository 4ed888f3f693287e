/*
 * Posts the weekday notification under INotifiMgr.WEEKDAY_ID. Its title is today's date with the
 * full weekday name in the device locale, and tapping it opens ZhwnlActivity.
 */
package com.dt.idobox.weekday;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dt.idobox.R;
import com.dt.idobox.noti.INotifiMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IWDNotification {
	/** 周日报：today's date and weekday; tapping it opens ZhwnlActivity. */
	public static void showWeekDayNoti(Context context) {
		Intent intent = new Intent(context, ZhwnlActivity.class);
		// Reusing WEEKDAY_ID replaces any earlier weekday notification rather than adding a second
		// one, and FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent.
		INotifiMgr.manager(context).notify(INotifiMgr.WEEKDAY_ID, INotifiMgr.builder(context)
				.setContentTitle(new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(new Date()))
				.setContentText(context.getString(R.string.ido_weekday_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build());
	}
}
