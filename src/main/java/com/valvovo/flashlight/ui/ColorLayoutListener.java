/*
 * Switches screen brightness when the color layout's animation ends: state 0 restores the earlier
 * brightness, and any other state forces maximum brightness.
 */
package com.valvovo.flashlight.ui;

import com.valvovo.flashlight.view.MaterialLayout;

final class ColorLayoutListener implements MaterialLayout.OnAnimListener {
    final ColorActivity activity;

    ColorLayoutListener(ColorActivity colorActivity) {
        this.activity = colorActivity;
    }

    @Override
    public final void onAnimationEnd() {
        if (this.activity.colorLayout.getCurAnimState() == 0) {
            this.activity.brightness.restoreBrightness();
            return;
        }
        this.activity.brightness.enableMaxBrightness();
    }
}
