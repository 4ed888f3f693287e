/*
 * Splash ad callbacks that all lead to the same place: success, skip, failure and ad click each
 * call SplashActivity.jumpToMain, so the splash screen moves on to the main screen whatever the ad
 * does.
 */
package com.valvovo.flashlight.ui;

import com.daldavel.library.view.SplashAdView;

final class SplashCallbackImpl implements SplashAdView.SplashListener {
    final SplashActivity activity;

    SplashCallbackImpl(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onSuccess() {
        SplashActivity.jumpToMain(this.activity);
    }

    @Override
    public final void onSkip() {
        SplashActivity.jumpToMain(this.activity);
    }

    @Override
    public final void onFailed() {
        SplashActivity.jumpToMain(this.activity);
    }

    @Override
    public final void onClick() {
        SplashActivity.jumpToMain(this.activity);
    }
}
