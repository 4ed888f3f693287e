/*
 * Plays the battery text animation on the fragment's battery text view. It clears any running
 * animation first and attaches AnimationStartListener, which shows the text and sets the level at
 * the start.
 */
package com.valvovo.flashlight.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iboxltt.giojg.R;

final class TextAnimationRunner implements Runnable {
	final FlashModeFragment fragment;

	TextAnimationRunner(FlashModeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Animation anim = AnimationUtils.loadAnimation(fragment.hostActivity,
				R.anim.electric_txt_show_anim);
		anim.setAnimationListener(new AnimationStartListener(this));
		fragment.batteryLifeText.clearAnimation();
		fragment.batteryLifeText.setAnimation(anim);
		anim.start();
	}
}
