/*
 * Relays API_BdAd splash callbacks to the owning SplashAdView and logs an analytics event for each
 * one. When the ad is presented, the skip view replaces the splash layout and the stored splash
 * count goes up by one. Dismissal, failure and click each store a result key on the view and then
 * call dispatchResult.
 */
package com.daldavel.library.view

import android.view.View
import api.compass.API_BdAd
import com.dotools.umlibrary.UmEventTracker
import com.daldavel.library.util.SplashCountStore

class BdAdSplashListener internal constructor(
    private val splashAdView: SplashAdView
) : API_BdAd.SplashListener {

    override fun onAdPresent() {
        splashAdView.getSplashLayout()?.visibility = View.GONE
        splashAdView.getSkipView()?.visibility = View.VISIBLE
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "xiong_pullsucceedsdk")
        val count = SplashCountStore.getCount(splashAdView.context)
        SplashCountStore.setCount(splashAdView.context, count + 1)
    }

    override fun onAdDismissed() {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "xiong_show")
        // Nothing is dispatched if the countdown has already finished or a click has marked the
        // view skipped, so the outcome is not reported twice.
        if (!splashAdView.isCountdownFinished && !splashAdView.isSkipped) {
            splashAdView.setResultState(splashAdView.getDismissedKey())
            splashAdView.dispatchResult()
        }
    }

    override fun onAdFailed(message: String?) {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "xiong_pullfailed")
        if (!splashAdView.isCountdownFinished) {
            splashAdView.setResultState(splashAdView.getFailedKey())
            splashAdView.dispatchResult()
        }
    }

    override fun onAdClick() {
        UmEventTracker.onEvent(splashAdView.context.applicationContext, "xiong_click")
        // Marking the view skipped first makes any later onAdDismissed skip its own dispatch.
        splashAdView.setSkipped()
        splashAdView.setResultState(splashAdView.getClickKey())
        splashAdView.dispatchResult()
    }
}
