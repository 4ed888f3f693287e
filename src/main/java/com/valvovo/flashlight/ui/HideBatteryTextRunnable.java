/*
 * Posted by FlashModeFragment 2500 ms after the battery text's show animation ends. It loads the
 * fade-out animation through the fragment's hostActivity and plays it on batteryLifeText,
 * replacing any running animation, with HideTextAnimationListener attached.
 */
package com.valvovo.flashlight.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iboxltt.giojg.R;

final class HideBatteryTextRunnable
implements Runnable
{
HideBatteryTextRunnable(FlashModeFragment fragment)
{
this.fragment = fragment;
}

@Override
public final void run()
{
Animation anim = AnimationUtils.loadAnimation(fragment.hostActivity, R.anim.electric_txt_miss_anim);
anim.setAnimationListener(new HideTextAnimationListener(this));
fragment.batteryLifeText.clearAnimation();
fragment.batteryLifeText.setAnimation(anim);
anim.start();
}

final FlashModeFragment fragment;
}
