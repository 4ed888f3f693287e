/*
 * Relays Splash_API_TX splash callbacks to the owning SplashAdView and logs an analytics event for
 * each one. A presented ad hides the splash layout, shows the skip view and increments the stored
 * splash count. Dismissal, failure and click each end in setResultState followed by
 * dispatchResult.
 */
package com.daldavel.library.view

import android.view.View
import api.splash.Splash_API_TX
import com.dotools.umlibrary.UmEventTracker
import com.daldavel.library.util.SplashCountStore

class GdtSplashListener internal constructor(
    private val splashAdView: SplashAdView
) : Splash_API_TX.SplashListener {

    override fun onPresent() {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "gdt_pullsucceed")
        splashAdView.getSplashLayout()?.visibility = View.GONE
        splashAdView.getSkipView()?.visibility = View.VISIBLE
        // The count is read and then written back, so a stored 4 becomes 5.
        val count = SplashCountStore.getCount(splashAdView.context)
        SplashCountStore.setCount(splashAdView.context, count + 1)
    }

    override fun onDismissed() {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "gdt_show")
        if (!splashAdView.isCountdownFinished && !splashAdView.isSkipped) {
            splashAdView.setResultState(splashAdView.getDismissedKey())
            splashAdView.dispatchResult()
        }
    }

    override fun onFailed(message: String?) {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "gdt_pullfailed")
        // This checks only the countdown, unlike onDismissed, so a failure is still dispatched
        // after a click has set the skipped flag.
        if (!splashAdView.isCountdownFinished) {
            splashAdView.setResultState(splashAdView.getFailedKey())
            splashAdView.dispatchResult()
        }
    }

    override fun onClick() {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "gdt_click")
        // Setting skipped before dispatching keeps a later onDismissed from reporting a second
        // result.
        splashAdView.setSkipped()
        splashAdView.setResultState(splashAdView.getClickKey())
        splashAdView.dispatchResult()
    }
}
