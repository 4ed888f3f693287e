/*
 * Turns the JSON switch config into a SwitchVO and hands it to GlobalConfigMgr for this context.
 */
package com.dt.idobox.task;

import android.content.Context;

import com.dt.idobox.bean.SwitchVO;
import com.dt.idobox.global.GlobalConfigMgr;

import org.json.JSONObject;

/** 请求开关配置：whether the in-app notification is shown. */
public class RqSwitchConfig extends RqConfig {
	public RqSwitchConfig(Context context) {
		super(context, "switchconfig");
	}

	@Override
	protected void store(JSONObject config) {
		SwitchVO switchVO = new SwitchVO();
		// A missing isHaveNotifcation key keeps the value a fresh SwitchVO starts with, so the
		// default comes from SwitchVO.
		switchVO.setHaveNotifcation(config.optBoolean("isHaveNotifcation", switchVO.isHaveNotifcation()));
		GlobalConfigMgr.setSwitchVO(mContext, switchVO);
	}
}
