package com.daldavel.library.view

import android.view.View
import api.splash.Splash_API_TX
import com.dotools.umlibrary.UmEventTracker
import com.daldavel.library.util.SplashCountStore

class GdtSplashListener internal constructor(
    private val activity: SplashAdView
) : Splash_API_TX.SplashListener {

    override fun onPresent() {
        UmEventTracker.onEvent(activity.context.applicationContext, "gdt_pullsucceed")
        activity.getSplashLayout()?.visibility = View.GONE
        activity.getSkipView()?.visibility = View.VISIBLE
        // Stored splash count grows by one per presented ad.
        val count = SplashCountStore.getCount(activity.context)
        SplashCountStore.setCount(activity.context, count + 1)
    }

    override fun onDismissed() {
        UmEventTracker.onEvent(activity.context.applicationContext, "gdt_show")
        // Countdown completion or a skip leaves the dismissed result undispatched.
        if (!activity.isCountdownFinished && !activity.isSkipped) {
            activity.setResultState(activity.getDismissedKey())
            activity.dispatchResultStatic()
        }
    }

    override fun onFailed(message: String?) {
        UmEventTracker.onEvent(activity.context.applicationContext, "gdt_pullfailed")
        // Failure ignores isSkipped; it is dropped only once the countdown has finished.
        if (!activity.isCountdownFinished) {
            activity.setResultState(activity.getFailedKey())
            activity.dispatchResultStatic()
        }
    }

    override fun onClick() {
        UmEventTracker.onEvent(activity.context.applicationContext, "gdt_click")
        // Set before dispatch so a later onDismissed sees the skip and does not dispatch.
        activity.setSkipped()
        activity.setResultState(activity.getClickKey())
        activity.dispatchResultStatic()
    }
}
