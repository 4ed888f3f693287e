/*
 * A timer task that takes one second off the splash view's countdown on each run and closes the
 * splash when the count reaches zero.
 */
package com.daldavel.library.view;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {

	final SplashAdView owner;

	@Override
	public final void run() {
		SplashAdView.setCountdownSeconds(this.owner, SplashAdView.getCountdownSeconds(this.owner) - 1);
		if(SplashAdView.getCountdownSeconds(this.owner) == 0) {
			SplashAdView.setCountdownSeconds(this.owner, 0);
			SplashAdView.finishSplash(this.owner);
		}
	}

	public CountdownTask(SplashAdView owner) {
		this.owner = owner;
	}
}
