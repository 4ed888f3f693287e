/*
 * Opens the download manager screen with the about view's context when the download API has an
 * instance; otherwise the tap does nothing.
 */
package com.pelverix.body;

import android.view.View;

import api.download.API_DownloadMgr;

final class DownloadMgrClickListener implements View.OnClickListener {
	final IAboutView aboutView;

	DownloadMgrClickListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View view) {
		if (API_DownloadMgr.getInstance() != null) {
			API_DownloadMgr.getInstance().startDLActivity(aboutView.context);
		}
	}
}
