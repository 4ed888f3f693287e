package com.daldavel.library.view

import android.view.View
import api.compass.API_BdAd
import com.dotools.umlibrary.UmEventTracker
import com.daldavel.library.util.SplashCountStore

class BdAdSplashListener internal constructor(
    private val activity: SplashAdView
) : API_BdAd.SplashListener {

    override fun onAdPresent() {
        activity.getSplashLayout()?.visibility = View.GONE
        activity.getSkipView()?.visibility = View.VISIBLE
        UmEventTracker.onEvent(activity.context.applicationContext, "xiong_pullsucceedsdk")
        // Each presented ad adds one to the stored splash count.
        val count = SplashCountStore.getCount(activity.context)
        SplashCountStore.setCount(activity.context, count + 1)
    }

    override fun onAdDismissed() {
        UmEventTracker.onEvent(activity.context.applicationContext, "xiong_show")
        // Dismissal dispatches only if neither the countdown finished nor the view was skipped.
        if (!activity.isCountdownFinished && !activity.isSkipped) {
            activity.setResultState(activity.getDismissedKey())
            activity.dispatchResultStatic()
        }
    }

    override fun onAdFailed(message: String?) {
        UmEventTracker.onEvent(activity.context.applicationContext, "xiong_pullfailed")
        // Only a finished countdown suppresses the failed result; isSkipped is not checked.
        if (!activity.isCountdownFinished) {
            activity.setResultState(activity.getFailedKey())
            activity.dispatchResultStatic()
        }
    }

    override fun onAdClick() {
        UmEventTracker.onEvent(activity.context.applicationContext, "xiong_click")
        // Marked skipped first so a later onAdDismissed does not dispatch again.
        activity.setSkipped()
        activity.setResultState(activity.getClickKey())
        activity.dispatchResultStatic()
    }
}
