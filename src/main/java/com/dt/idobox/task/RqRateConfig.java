package com.dt.idobox.task;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dt.idobox.R;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.noti.INotifiMgr;

import org.json.JSONObject;

/**
 * 请求评分配置：isRank true once the app has been rated, after which it is never asked again. While
 * it is false, a notification asks for five stars and opens the app's market page. The time of the
 * answer is kept, so no second request goes the same day.
 */
public class RqRateConfig extends RqConfig {
	public RqRateConfig(Context context) {
		super(context, "rateconfig");
	}

	@Override
	protected void store(JSONObject config) {
		boolean isRank = config.optBoolean("isRank", false);
		GlobalConfigMgr.setIsRank(mContext, isRank);
		GlobalConfigMgr.setLastRankAlertTime(mContext, System.currentTimeMillis() / 1000);
		if (!isRank) {
			Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
			INotifiMgr.manager(mContext).notify(INotifiMgr.RANK_ID, INotifiMgr.builder(mContext)
					.setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
					.setContentText(mContext.getString(R.string.ido_rank_text))
					.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(mContext, 0, market, PendingIntent.FLAG_UPDATE_CURRENT))
					.build());
		}
	}
}
