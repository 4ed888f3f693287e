package com.dt.idobox.task;

import android.content.Context;

import com.dt.idobox.global.GlobalConfigMgr;

import org.json.JSONObject;

/**
 * 请求评分配置：isRank true once the app has been rated, after which it is never asked again. The
 * time of the answer is kept, so no second request goes the same day.
 */
public class RqRateConfig extends RqConfig {
	public RqRateConfig(Context context) {
		super(context, "rateconfig");
	}

	@Override
	protected void store(JSONObject config) {
		GlobalConfigMgr.setIsRank(mContext, config.optBoolean("isRank", false));
		GlobalConfigMgr.setLastRankAlertTime(mContext, System.currentTimeMillis() / 1000);
	}
}
