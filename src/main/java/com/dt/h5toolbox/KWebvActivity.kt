/*
 * Hosts a web page in an X5 web view with a refresh button, a back button and a setting button,
 * and may offer to create a desktop shortcut. When a page finishes loading, a pending CIconBean
 * left in KWebvJSInterface's static field is taken and cleared. Its icon is then fetched, and
 * after five seconds a confirmation dialog appears unless a back action has set stopDialog. The
 * web view sits in a companion static that is shared with KWebvWebInterface. For that reason
 * onDestroy tears it down only while it is still this screen's own view. Analytics events record
 * page lifecycle, dialog show and confirm, and install results.
 */
package com.dt.h5toolbox

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dotools.umlibrary.UmAnalytics
import com.dotools.webview.x5.X5WebView
import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.download.DownloadManager
import com.dt.h5toolbox.global.SharedPre
import com.dt.h5toolbox.view.CreateIconDialog
import com.pelverix.body.AboutNavigator
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.Response
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import java.util.HashMap

/**
 * Shows the H5 box page in an X5 WebView and offers to create a desktop
 * shortcut for the page reported by the JS interface.
 */
class KWebvActivity : AppCompatActivity(), View.OnClickListener {
    private var mBackImgBtn: ImageButton? = null
    private var mLlreflesh: LinearLayout? = null
    private var mRlroot: RelativeLayout? = null
    private var mSettingBtn: ImageButton? = null

    var mContext: Context? = null

    /**
     * Stays JUMP_INNER_APP unless the launching intent carries a "jumpType" extra. The extra
     * decides what the setting button opens.
     */
    private var jumpType = JUMP_INNER_APP
    /**
     * Set to true by either back path. Checked when the delayed dialog fires. Each new
     * alertCreateIconDialog call resets it.
     */
    var stopDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.h5b_main_layout)
        mContext = this
        Kh5elf.initScreenSize(this)
        initView()
        initData()
        if (intent != null) {
            // A missing extra yields 0, which equals JUMP_INNER_APP.
            jumpType = intent.getIntExtra("jumpType", 0)
            if (jumpType == JUMP_FROM_NOTIFCATION) {
                UmAnalytics.onEvent(this, "notih5box_click")
            }
        }
    }

    private fun initView() {
        mRlroot = findViewById(R.id.rl_root) as RelativeLayout

        // Writes the companion static, so a later instance of this activity replaces the reference
        // held by an earlier one.
        sWebView = findViewById(R.id.x5webview) as X5WebView

        mLlreflesh = findViewById(R.id.ll_reflesh) as LinearLayout
        mBackImgBtn = findViewById(R.id.ibtn_back) as ImageButton
        mSettingBtn = findViewById(R.id.ibtn_setting) as ImageButton
        mSettingBtn!!.setOnClickListener(this)
        mLlreflesh!!.setOnClickListener(this)
        mBackImgBtn!!.setOnClickListener(this)
    }

    private fun initData() {
        try {
            val callBack = object : X5WebView.WebViewCallBack {
                override fun onPageFinished() {
                    // The bean is shown once and then cleared, so later page loads do not prompt
                    // again until the JS interface sets a new one.
                    if (KWebvJSInterface.cIconBean != null) {
                        val cIconBean = KWebvJSInterface.cIconBean!!
                        alertCreateIconDialog(cIconBean)
                        KWebvJSInterface.cIconBean = null
                    }
                }
            }
            sWebView!!.setWebViewClient(X5WebView.MyWebViewClient(callBack))
            sWebView!!.webChromeClient = WebChromeClient()
            sWebView!!.addJavascriptInterface(KWebvJSInterface(applicationContext, this), JSNAME)
            sWebView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
            // 1024 * 1024 * 30 = 31,457,280 bytes.
            sWebView!!.settings.setAppCacheMaxSize((1024 * 1024 * 30).toLong())
            sWebView!!.settings.allowFileAccessFromFileURLs = false
            sWebView!!.settings.allowUniversalAccessFromFileURLs = false

            // KWebvWebInterface gets the same view. onDestroy compares against it by identity
            // before destroying.
            KWebvWebInterface.mWebView = sWebView

            sWebView!!.loadUrl(BASE_PATH)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun alertCreateIconDialog(cIconBean: CIconBean) {
        stopDialog = false
        // The title is HTML, with the bean's name wrapped in a coloured font tag.
        val title = "建议在桌面创建快捷方式，方便以后浏览<font color='#fe653c'>" + cIconBean.name + "</font>"
        // Load the icon first; the dialog shows 5 s later unless the user has left the page
        OkGo.get<Bitmap>(cIconBean.icon).cacheMode(CacheMode.DEFAULT).execute(object : BitmapCallback() {
            override fun onSuccess(t: Response<Bitmap>?) {
                // Counted from the icon's successful load, not from page finish. A back action
                // within the 5000 ms cancels the dialog through stopDialog.
                Handler().postDelayed({
                    if (!stopDialog) {
                        analyDialogShow(cIconBean.url)
                        CreateIconDialog(mContext, R.style.dialog, title, CreateIconDialog.OnCloseListener { dialog, confirm ->
                            if (confirm) {
                                analyDialogCreate(cIconBean.url)
                                // Stores the bean's id, not its url, before dismissing. The dialog
                                // is dismissed here only on confirm.
                                SharedPre.setCreateIconUrl(mContext!!, cIconBean.id)
                                dialog.dismiss()
                            }
                        }).show()
                    }
                }, 5000)
            }
        })
    }

    fun analyDialogShow(url: String) {
        val map = HashMap<String, String>()
        map.put("url", url)
        UmAnalytics.onEventWithParams(mContext!!, "h5_popup", map)
    }

    fun analyDialogCreate(url: String) {
        val map = HashMap<String, String>()
        map.put("url", url)
        UmAnalytics.onEventWithParams(mContext!!, "h5_popup_create", map)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.ll_reflesh) {
            reload()
        } else if (id == R.id.ibtn_back) {
            // Same navigation as onBackPressed, but without the null check on sWebView.
            if (sWebView!!.canGoBack()) {
                sWebView!!.goBack()
            } else {
                super.onBackPressed()
            }
            // Runs whether the view went back or the activity finished, suppressing any pending
            // dialog.
            stopDialog = true
        } else if (id == R.id.ibtn_setting) {
            // Any jumpType other than these two makes the setting button do nothing.
            if (jumpType == JUMP_INNER_APP) {
                AboutNavigator.getInstance(this).openAboutActivity()
            } else if (jumpType == JUMP_FROM_NOTIFCATION) {
                startActivity(Intent("com.notification.setting"))
            }

        }
    }

    private fun reload() {
        sWebView!!.loadUrl(BASE_PATH)
    }

    override fun onResume() {
        super.onResume()
        UmAnalytics.onPageResume(this, "NewH5BoxActivity")
    }

    override fun onPause() {
        super.onPause()
        UmAnalytics.onPagePause(this, "NewH5BoxActivity")
    }

    override fun onDestroy() {
        super.onDestroy()
        // the web views are shared: destroy them only while they are this screen's own
        val own = findViewById<View>(R.id.x5webview)
        if (KWebvWebInterface.mWebView === own) {
            KWebvWebInterface.destroyWebView()
        }
        // Called on every destroy, whoever owns the web view.
        DownloadManager.destroy()
        if (sWebView === own) {
            // Detached from its parent before destroy, and the static is then cleared so no one
            // reuses a destroyed view.
            mRlroot!!.removeView(sWebView)
            sWebView!!.destroy()
            sWebView = null
        }

    }

    override fun onBackPressed() {
        if (sWebView != null) {
            if (sWebView!!.canGoBack()) {
                sWebView!!.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
        stopDialog = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Maps the result to one of three events: RESULT_OK, RESULT_FIRST_USER, and every
            // other code as failed.
            888 -> {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    UmAnalytics.onEvent(this, "dl_install_ok")
                } else if (resultCode == AppCompatActivity.RESULT_FIRST_USER) {
                    UmAnalytics.onEvent(this, "dl_install_cannel")
                } else {
                    UmAnalytics.onEvent(this, "dl_install_failed")
                }
            }
        }
    }

    companion object {

        /**
         * Private setter, so this start URL and the JS interface name cannot be reassigned from
         * outside the companion.
         */
        var BASE_PATH = "https://h5box.example"
            private set
        var JSNAME = "NativeInterface"
            private set
        /**
         * One reference shared by every instance of this activity. initView sets it and onDestroy
         * clears it.
         */
        var sWebView: X5WebView? = null

        val JUMP_INNER_APP = 0
        var JUMP_FROM_NOTIFCATION = 1
            private set

    }
}
