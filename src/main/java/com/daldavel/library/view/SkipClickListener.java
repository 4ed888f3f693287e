/*
 * Handles the splash skip button. It logs a skip event named by whether a third-party SDK is in
 * use, then marks the countdown finished, stores the skip key as the result and closes the splash.
 */
package com.daldavel.library.view;

import android.view.View;

import com.dotools.umlibrary.UmEventLogger;

final class SkipClickListener implements View.OnClickListener {
	final SplashAdView owner;

	@Override
	public final void onClick(View view) {
		if (SplashAdView.isUseThirdSdk(this.owner)) {
			UmEventLogger.logEvent(this.owner.getContext(), "xiong_skip");
		} else {
			UmEventLogger.logEvent(this.owner.getContext(), "flash_skip");
		}
		SplashAdView.setCountdownFinished(this.owner);
		SplashAdView.setResultState(this.owner, SplashAdView.getSkipKey(this.owner));
		SplashAdView.finishSplash(this.owner);
	}

	SkipClickListener(SplashAdView owner) {
		this.owner = owner;
	}
}
