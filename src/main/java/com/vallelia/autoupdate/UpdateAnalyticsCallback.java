/*
 * Forwards AutoUpdater analytics events to EventReporter, with or without a parameter map.
 */
package com.vallelia.autoupdate;

import android.content.Context;

import com.lanvenor.autoupdater.AutoUpdater;
import com.dotools.umlibrary.EventReporter;

import java.util.Map;

final class UpdateAnalyticsCallback implements AutoUpdater.AnalyticsCallback {
	final AutoUpdateManager manager;
	/**
	 * AutoUpdateManager builds one of these in checkUpdate and checkUpdateWithCallback.
	 */
	UpdateAnalyticsCallback(AutoUpdateManager manager) {
		this.manager = manager;
	}
	@Override
	public final void capture(final Context context, final String eventName) {
		EventReporter.INSTANCE.report(context, eventName);

	}

	@Override
	public final void capture(final Context context, final String eventName,
							  final Map<String, String> params) {
		// The params map is passed on as it is.
		EventReporter.INSTANCE.reportWithParams(context, eventName, params);

	}
}
