/*
 * KGS callback for the flashlight activity. On success and on failure it does nothing. onResult
 * rereads three switch statuses, and only when the TZL switch is on and the notification router
 * exists does it initialize the router's platform and show its notification.
 */
package com.valvovo.flashlight;

import api.notifitbx.Router_Notifitbx;

import com.dtbus.ggs.KGSManager;

final class KgsSwitchListener implements KGSManager.Listener {
	final FlashLightActivity activity;

	KgsSwitchListener(FlashLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSucess() {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onResult() {
		// 用以刷新状态
		KGSManager.Companion.getKGStatus(KGSManager.Companion.getWEBVIEW(), activity);

		KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), activity);

		if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getTZL(), activity) && Router_Notifitbx.getInstance() != null) {
			Router_Notifitbx.getInstance().initPlatform(activity);
			Router_Notifitbx.getInstance().showINotification(activity);
		}
	}
}
