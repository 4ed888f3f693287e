/*
 * When the battery text animation starts, this listener makes the text visible and fills it with
 * the battery view's current level. End and repeat callbacks do nothing.
 */
package com.valvovo.flashlight.ui;

import android.view.View;
import android.view.animation.Animation;

final class AnimationStartListener implements Animation.AnimationListener {
	final TextAnimationRunner owner;

	AnimationStartListener(TextAnimationRunner owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.fragment.batteryLifeText.setVisibility(View.VISIBLE);
		owner.fragment.updateBatteryText(owner.fragment.batteryView.getCurBattery());
	}
}
