/*
 * Passes AutoUpdater analytics events to EventReporter in the same way as UpdateAnalyticsCallback.
 */
package com.vallelia.autoupdate;

import android.content.Context;

import com.lanvenor.autoupdater.AutoUpdater;
import com.dotools.umlibrary.EventReporter;

import java.util.Map;

final class UpdateAnalyticsCallbackAlt implements AutoUpdater.AnalyticsCallback {
	final AutoUpdateManager manager;
	/**
	 * Only AutoUpdateManager.checkUpdateWithPreDownload builds this variant.
	 */
	UpdateAnalyticsCallbackAlt(AutoUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void capture(final Context context, final String eventName) {
		EventReporter.INSTANCE.report(context, eventName);
	}

	@Override
	public final void capture(final Context context, final String eventName,
							  final Map<String, String> data) {
		// The data map is passed on as it is.
		EventReporter.INSTANCE.reportWithParams(context, eventName, data);
	}
}
