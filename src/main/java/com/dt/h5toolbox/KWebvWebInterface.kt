/*
 * Pushes download events to the page by running JavaScript functions in the shared X5WebView held
 * in mWebView. Each call does nothing until mWebView is assigned, or after destroyWebView clears
 * it.
 */
package com.dt.h5toolbox

import android.text.TextUtils

import com.dotools.webview.x5.X5WebView

object KWebvWebInterface {
    var mWebView: X5WebView? = null

    fun webInterfaceDownloadStart(packageName: String) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            mWebView!!.loadUrl("javascript:sendStartMessage('" + packageName + "')")
        }
    }

    fun webInterfaceDownloadSuccess(packageName: String) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            mWebView!!.loadUrl("javascript:sendFinishMessage('" + packageName + "')")
        }
    }

    fun webInterfaceDownloading(packageName: String, current: Int, total: Int, progress: Int) {
        if (mWebView != null && !TextUtils.isEmpty(packageName)) {
            // The package name is not passed on. Current and total are sent as numbers, and
            // progress is sent quoted as a string.
            mWebView!!.loadUrl("javascript:setDownloadProgress(" + current + "," + total + ",'" + progress + "')")
        }
    }

    fun destroyWebView() {
        if (mWebView != null) {
            mWebView!!.destroy()
            mWebView = null
        }
    }
}
