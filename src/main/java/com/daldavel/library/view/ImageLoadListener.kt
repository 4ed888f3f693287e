package com.daldavel.library.view

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.daldavel.library.util.SplashCountStore
import com.dotools.umlibrary.AnalyticsHelper

/** Glide's listener for the ad image: a shown image counts as a showing; a failed one ends the splash as failed. */
class ImageLoadListener(private val view: SplashAdView, private val index: Int, private val mtId: String) :
    RequestListener<String, GlideDrawable> {

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                                 isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        SplashCountStore.setCount(view.context, SplashCountStore.getCount(view.context) + 1)
        AnalyticsHelper.onEventWithMap(view.context, "flash_show", hashMapOf("mtId" to mtId))
        // false lets the target show the image
        return false
    }

    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
        view.resultState = view.failedKey
        view.finish(true)
        return false
    }
}
