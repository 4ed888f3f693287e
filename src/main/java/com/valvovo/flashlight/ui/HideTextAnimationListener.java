/*
 * Animation listener whose only effect is to set the owner's fragment's batteryLifeText to GONE
 * when the animation ends; the start and repeat callbacks do nothing.
 */
package com.valvovo.flashlight.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the battery text once its fade-out ends.
 */
final class HideTextAnimationListener implements Animation.AnimationListener {
	final HideBatteryTextRunnable owner;

	HideTextAnimationListener(HideBatteryTextRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.fragment.batteryLifeText.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
