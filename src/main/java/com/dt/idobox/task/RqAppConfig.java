/*
 * Asks the server for "appconfig" through RqConfig and stores the APK cache size and time that
 * come back.
 */
package com.dt.idobox.task;

import android.content.Context;

import com.dt.idobox.global.Constants;
import com.dt.idobox.global.GlobalConfigMgr;

import org.json.JSONObject;

/** 请求应用配置：the APK cache's size (MB) and time (days). */
public class RqAppConfig extends RqConfig {
	public RqAppConfig(Context context) {
		super(context, "appconfig");
	}

	@Override
	protected void store(JSONObject config) {
		// A key missing from the answer falls back to Constants: {"cacheApkSize":80} stores 80 MB
		// and 7 days.
		GlobalConfigMgr.setAppConfig(mContext, config.optInt("cacheApkSize", Constants.CACHEAPKSIZE),
				config.optInt("cacheApkTime", Constants.CACHEAPKTIME));
	}
}
