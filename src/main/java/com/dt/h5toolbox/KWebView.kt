/*
 * A LinearLayout that inflates an X5 web view with back and setting buttons; once load is called
 * it configures the web view, registers a JavaScript bridge and opens KWebvActivity.BASE_PATH.
 * When a page finishes while KWebvJSInterface.cIconBean is set, that bean is consumed, and after
 * its icon downloads and five more seconds pass, a dialog offers a desktop shortcut. The back
 * button and the delayed dialog share stopDialog, so going back during the wait cancels the offer.
 */
package com.dt.h5toolbox

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import api.h5tbx.KWebViewInterface

import com.dotools.umlibrary.UmAnalytics
import com.dotools.webview.x5.X5WebView
import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.global.SharedPre
import com.dt.h5toolbox.view.CreateIconDialog
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.Response
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings

import java.util.HashMap

class KWebView(val mActivity: Activity) : LinearLayout(mActivity) , KWebViewInterface {
    var mInflater : LayoutInflater? = null
    var mWebView : X5WebView? = null
    var mBackImgBtn : ImageButton? = null
    var mSettingImgBtn : ImageButton? = null

    companion object {
        private var APP_CACHE_DIRNAME = "/webcache"
    }
    init {
        mInflater = LayoutInflater.from(mActivity)
        // Runs during construction, so the buttons and web view exist before any setter or load is
        // called.
        initView()
    }

    fun initView() {
        val v  = mInflater!!.inflate(R.layout.h5b_main_layout,null)
        mWebView = v.findViewById<View>(R.id.x5webview) as X5WebView
        mBackImgBtn = v.findViewById<View>(R.id.ibtn_back) as ImageButton
        mSettingImgBtn = v.findViewById<View>(R.id.ibtn_setting) as ImageButton
        mBackImgBtn!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View?) {
                if(mWebView != null){
                   if (mWebView!!.canGoBack()) {
                       mWebView!!.goBack()
                       // Set only when a back navigation actually happens; a pending shortcut
                       // dialog checks it after its delay and is dropped.
                       stopDialog = true
                   }
                }
            }
        })
        addView(v)
    }

    fun setSettingOnClickListener(listener: View.OnClickListener){
        if (mSettingImgBtn != null) {
            mSettingImgBtn!!.setOnClickListener(listener)
        }
    }

    /**
     * Each call re-applies the clients and bridge and reloads the base path, and always records
     * the load event, even when the web view is null.
     */
    fun load() {
        initData()
        UmAnalytics.onEvent( mActivity, "newh5box_load")
    }

    var stopDialog = false
    fun alertCreateIconDialog(cIconBean: CIconBean) {
        // Clears any earlier cancellation so this offer can show unless the user goes back within
        // the wait.
        stopDialog = false
        var title = "建议在桌面创建快捷方式，方便以后浏览<font color='#fe653c'>"+cIconBean.name+"</font>"
        // The icon URL is fetched with DEFAULT cache mode; the dialog is scheduled only from
        // onSuccess, so a failed fetch shows nothing.
        com.lzy.okgo.OkGo.get<Bitmap>(cIconBean.icon).cacheMode(com.lzy.okgo.cache.CacheMode.DEFAULT).execute(object : BitmapCallback() {
            override fun onSuccess(t: Response<Bitmap>?) {
                // Offer the shortcut a few seconds later, unless the user has navigated back meanwhile
                Handler().postDelayed(Runnable {
                    if (!stopDialog) {
                        analyDialogShow(cIconBean.url)
                        CreateIconDialog(mActivity,R.style.dialog, title,object : CreateIconDialog.OnCloseListener{
                            override fun onClick(dialog: Dialog, confirm: Boolean) {
                                // Only a confirm records the analytics event, saves the bean's id
                                // and dismisses; a click with confirm false is ignored here.
                                if(confirm){
                                    analyDialogCreate(cIconBean.url)
                                    SharedPre.setCreateIconUrl(mActivity,cIconBean.id)
                                    dialog.dismiss()
                                }
                            }
                        }).show()
                    }
                },5000)
            }
        })

    }

    fun analyDialogShow(url: String) {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        hashMap.put("url", url)
        UmAnalytics.onEventMap(mActivity, "h5_popup", hashMap)
    }

    fun analyDialogCreate(url: String) {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        hashMap.put("url", url)
        UmAnalytics.onEventMap(mActivity, "h5_popup_create", hashMap)
    }
    private fun initData() {
        // Any exception during setup is only printed, leaving the view without a loaded page.
        try {
            if (mWebView != null) {
                val myWebViewClient: X5WebView.MyWebViewClient = X5WebView.MyWebViewClient(object : X5WebView.WebViewCallBack {
                    override fun onPageFinished() {
                        // The bean is cleared after one use, so each bean set by the JavaScript
                        // side yields at most one offer.
                        if (KWebvJSInterface.cIconBean != null) {
                            alertCreateIconDialog(KWebvJSInterface.cIconBean!!)
                            KWebvJSInterface.cIconBean = null
                        }
                    }
                })
                mWebView!!.setWebViewClient(myWebViewClient)
                mWebView!!.setWebChromeClient(WebChromeClient())
                mWebView!!.addJavascriptInterface(KWebvJSInterface(mActivity.applicationContext,mActivity), KWebvActivity.JSNAME)
                mWebView!!.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
                // 30*1024*1024L is 31,457,280 bytes; the L suffix makes the product a Long.
                mWebView!!.getSettings().setAppCacheMaxSize(30*1024*1024L)
                mWebView!!.getSettings().setAllowFileAccessFromFileURLs(false)
                mWebView!!.getSettings().setAllowUniversalAccessFromFileURLs(false)
                // Stored in KWebvWebInterface.mWebView, where other code can reach this web view.
                KWebvWebInterface.mWebView = mWebView
                mWebView!!.setFocusable(true)
                mWebView!!.requestFocus()
                // Pulls focus back on touch down or up if the web view lost it; returning false
                // lets the web view still handle the touch itself.
                mWebView!!.setOnTouchListener(OnTouchListener { v, event ->
                    when (event.getAction()) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!v.hasFocus()) {
                            v.requestFocus()
                        }
                    }
                    false
                })
                mWebView!!.loadUrl( KWebvActivity.BASE_PATH)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destory() {
        // Nulled after destroy so a second call does nothing and a later initData skips setup.
        if (mWebView != null) {
            mWebView!!.destroy()
            mWebView = null
        }
    }



}
