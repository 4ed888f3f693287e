/*
 * Exposes Android functions to the page's JavaScript: device and app info, caching a pending icon,
 * opening links, and downloading or installing APKs. The two-argument constructor is the only one
 * that sets the activity and download directory, which the download path relies on. Download
 * requests go through a one-second click throttle and a launch-if-installed check. Next come URL
 * and package checks, a folder check and an existing-file check, before downloadApk hands off to
 * the download manager or the browser. The companion's cIconBean is shared by all instances as an
 * in-memory handoff of icon data.
 */
package com.dt.h5toolbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import api.download.API_DownloadMgr

import com.dotools.utils.BrowserUtils
import com.dotools.utils.PackageUtils
import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.download.DownloadCallBack
import com.dt.h5toolbox.global.Constants
import com.dt.h5toolbox.global.SharedPre
import com.dt.h5toolbox.utils.JsonUtils
import com.dt.h5toolbox.utils.Utils

import java.io.File

/**
 * webview 和 js交互
 */
class KWebvJSInterface {
    /**
     * Set only by the two-argument constructor; passed to installApk and to the download manager.
     */
    private var mActivity: Activity? = null
    /**
     * Joined to the file name by plain concatenation, so the directory string must already end
     * with a separator.
     */
    private var downloadPath: String? = null
    private var mContext: Context? = null
    /**
     * Holds whole seconds, not milliseconds, and is compared against current seconds in download.
     */
    var lastClickDownloadTime: Long = 0
    @JavascriptInterface
    fun uploadInfo(): String? {
        // Returns null to JavaScript when Utils throws.
        var resultInfo: String? = null
        try {
            resultInfo = Utils.uploadInfo(mContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultInfo
    }

    @JavascriptInterface
    fun getDatas(): String? {
        var result: String? = null
        try {
            result = Utils.uploadXGInfo(mContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @JavascriptInterface
    fun isCreate(name: String, url: String, open: Int, icon: String, id: String?) {
        try {
            // An empty id falls back to the SHA-256 of the url, so the same url always maps to the
            // same id.
            var realId: String? = id
            if (TextUtils.isEmpty(realId)) {
                realId = Utils.getSHA256StrJava(url)
            }
            val lastCreateId: String? = SharedPre.getCreateIconUrl(mContext!!)
            // When the id equals the last created one saved in SharedPre, nothing is cached and
            // cIconBean keeps its previous value.
            if (realId != lastCreateId) {
                val iconBean = CIconBean()
                iconBean.icon = icon
                iconBean.id = realId
                iconBean.name = name
                iconBean.open = open
                iconBean.url = url
                cIconBean = iconBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun moreOpen(more_url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(more_url)
            // NEW_TASK is needed because mContext may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context) {
        mContext = context
    }

    constructor(context: Context, act: Activity) {
        mContext = context
        mActivity = act
        downloadPath = Constants.DOWNDIR
    }

    @JavascriptInterface
    fun download(url: String, versionCode: String, packName: String, type: Int, flag: Int, appName: String, icon: String) {
        val current_time = System.currentTimeMillis()
        // 1 秒内的重复点击忽略
        if (current_time / 1000 - lastClickDownloadTime < 1) {
            return
        }
        lastClickDownloadTime = System.currentTimeMillis() / 1000
        // This runs before the url check, so an installed app is launched even when url is empty.
        if (!TextUtils.isEmpty(packName) && PackageUtils.isAppInstalled(mContext, packName)) {
            PackageUtils.launchApp(mContext, packName)
            return
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packName)) {
            return
        }
        // For example, packName com.a and versionCode 3 give com.a_3.apk.
        val filePath: String = packName + "_" + versionCode + ".apk"
        val path: String = downloadPath + filePath
        val file = File(path)
        // the file must stay in the download folder whatever the page names
        if (file.canonicalFile.parentFile != File(downloadPath).canonicalFile) {
            return
        }
        if (file.exists()) {
            try {
                // A valid existing APK is installed directly. An invalid one, or a check that
                // throws, is deleted and downloaded again.
                if (PackageUtils.isApkFileValid(mContext, file.absolutePath)) {
                    PackageUtils.installApk(mActivity, file.absolutePath)
                } else {
                    file.delete()
                    downloadApk(url, appName, packName, path, type, flag, icon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                file.delete()
                downloadApk(url, appName, packName, path, type, flag, icon)
            }
        } else {
            downloadApk(url, appName, packName, path, type, flag, icon)
        }
    }

    private fun downloadApk(url: String, appName: String?, packName: String, path: String, type: Int, flag: Int, icon: String?) {
        // Without a download manager instance, the url is opened in a browser instead.
        if (API_DownloadMgr.getInstance() != null) {
            val downloadCallBack = DownloadCallBack(url, packName, path, mContext, type, flag)
            val api_dlManager = API_DownloadMgr.getInstance()
            api_dlManager!!.addNewDownload(url, appName, path, packName, icon, true,
                    downloadCallBack, API_DownloadMgr.DL_TYPE.H5BOX, mContext, mActivity)
        } else {
            BrowserUtils.openUrl(mContext, url)
        }
    }

    @JavascriptInterface
    fun getAppList(): String? {
        val applist: List<String?>? = PackageUtils.getInstalledPackageNames(mContext)
        // An empty or null list returns null rather than an empty JSON array.
        return if (applist != null && !applist.isEmpty()) JsonUtils.toJson(applist) else null
    }

    @JavascriptInterface
    fun sendMessage(message: String) {
    }

    companion object {
        var cIconBean: CIconBean? = null // 内存缓存 待创建图标数据
    }
}
