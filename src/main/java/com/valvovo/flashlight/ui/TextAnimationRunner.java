package com.valvovo.flashlight.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iboxltt.giojg.R;

final class TextAnimationRunner implements Runnable {
	final FlashModeFragment owner;

	TextAnimationRunner(FlashModeFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Clears any running animation first, so repeated runs restart the show animation instead
		// of stacking.
		Animation anim = AnimationUtils.loadAnimation(owner.hostActivity,
				R.anim.electric_txt_show_anim);
		anim.setAnimationListener(new AnimationStartListener(this));
		owner.batteryLifeText.clearAnimation();
		owner.batteryLifeText.setAnimation(anim);
		anim.start();
	}
}
