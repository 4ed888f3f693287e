/*
 * Holds one KWebView for the box screen, and offers helpers for screen size, page statistics and
 * launching KWebvActivity. getBoxView must run before load or setSettingOnClickLinster, because
 * both dereference mBView with !!. destory tolerates a missing view.
 */
package com.dt.h5toolbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager

import com.dotools.umlibrary.UMPageStats
import com.dt.h5toolbox.global.Constants
import com.dt.h5toolbox.utils.Utils

object Kh5elf {
    private var mBView: KWebView? = null
    /**
     * Assigned 1 in init and read-only outside the object.
     */
    var JUMP_FROM_NOTIFCATION: Int
        private set
    val JUMP_INNER_APP: Int = 0

    fun initScreenSize(activity: Activity) {
        try {
            val mWm: WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            Constants.SCREEN_WIDTH = mWm.defaultDisplay.width
            Constants.SCREEN_HEIGHT = mWm.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun load(activity: Activity) {
        initScreenSize(activity)
        mBView!!.isFocusable = true
        mBView!!.requestFocus()
        // Screen size is stored in Constants before the view loads.
        mBView!!.load()
    }

    fun getBoxView(activity: Activity): KWebView? {
        mBView = KWebView(activity)
        return mBView
    }

    fun setSettingOnClickLinster(listener: View.OnClickListener) {
        mBView!!.setSettingOnClickListener(listener)
    }

    fun destory() {
        mBView?.destory()
    }

    fun onStartView() {
        UMPageStats.onPageStart("NewH5BoxView")
    }

    fun onEndView() {
        UMPageStats.onPageEnd("NewH5BoxView")
    }

    fun jump2H5Box(context: Context, jumpType: Int) {
        val intent = Intent(context, KWebvActivity::class.java)
        // The target activity reads the value from the "jumpType" extra. NEW_TASK allows a
        // non-Activity context.
        intent.putExtra("jumpType", jumpType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Runs on first access to the object, so Utils.getIpAddress is called once per process.
     */
    init {
        JUMP_FROM_NOTIFCATION = 1
        Utils.getIpAddress()
    }
}
