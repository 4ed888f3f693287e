/*
 * On click, sends an analytics event. It then either says the user is already logged in, or resets
 * the stored timing values and starts a login through the about view's auth helper, with a
 * PhoneCallback wrapping this listener.
 */
package com.pelverix.body;

import android.view.View;
import android.widget.Toast;

import com.dotools.umlibrary.UmEventReporter;

final class PhoneClickListener implements View.OnClickListener {
    final IAboutView aboutView;

    PhoneClickListener(IAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public final void onClick(View view) {
        UmEventReporter.onEvent(this.aboutView.context.getApplicationContext(), "MM_click");
        // Login is skipped only when the stored success flag is true and the phone time has not
        // expired; a missing flag reads as false.
        if ((PrefsHelper.getBoolean(this.aboutView.context, "isSuccessed")) && (!this.aboutView.phoneTimeExpired)) {
            Toast.makeText(this.aboutView.context, "您已登录", Toast.LENGTH_LONG).show();
            return;
        }
        PrefsHelper.putLong(this.aboutView.context, "getPrePhoneTimes", 0L);
        PrefsHelper.putLong(this.aboutView.context, "phonetimes", System.currentTimeMillis());
        this.aboutView.authHelper.loginAuth(IAboutView.getBannerTitle(this.aboutView.context.getPackageName()), IAboutView.getBannerImage(this.aboutView.context.getPackageName()), "234", new PhoneCallback(this));
    }
}
