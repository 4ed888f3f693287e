/*
 * Looks up the clicked entry from the view's response, the view's current placement index and this
 * listener's entry index. It then logs a flash_click event with the entry's mtId and either queues
 * the app download or opens the page. Finally it records the click as the view's result and ends
 * the splash.
 */
package com.daldavel.library.view

import android.view.View
import api.download.API_DownloadMgr
import api.global.X5WebViewActivity
import com.dotools.umlibrary.AnalyticsHelper
import java.io.File

/** A click on the ad image opens its entry: an app's download, or a web page in the in-app browser. */
class ImageClickListener(private val view: SplashAdView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws NullPointerException if the response, the placement list, the entry list or the
        // detail is null. Both indexes must be in range.
        val mt = view.response!!.mtpArray!![view.mtpIndex].mtArray!![index]
        val detail = mt.mtDetail!!
        AnalyticsHelper.onEventWithMap(view.context, "flash_click", hashMapOf("mtId" to mt.mtId.toString()))
        if (mt.mtType == 2) {
            // For example, package name pkg gives pkg.apk in the app's external files directory.
            val savePath = File(view.context.getExternalFilesDir(null), detail.mtPackageName + ".apk").absolutePath
            API_DownloadMgr.getInstance()?.addNewDownload(detail.mtUrl, detail.mtAppName, savePath, detail.mtAppName,
                detail.mtImage, true, null, API_DownloadMgr.DL_TYPE.Flash, view.context)
        } else {
            X5WebViewActivity.startX5WebViewActivityTwo(view.context, detail.mtUrl)
        }
        view.resultState = view.clickKey
        view.finish(true)
    }
}
