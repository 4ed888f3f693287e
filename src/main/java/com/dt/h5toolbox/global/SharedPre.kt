/*
 * Saves and reads back one url under the key "url" in the private preferences file h5_config, and
 * returns an empty string when none has been saved.
 */
package com.dt.h5toolbox.global

import android.content.Context

object SharedPre {
    //配置文件SharedPreferences
    private var PREFS_FILE = "h5_config"

    /**
     * 保存创建桌面图标的url
     */
    fun setCreateIconUrl(cxt: Context, url:String) {
        val settings = cxt.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString("url", url)
        editor.commit()
    }

    /**
     * 获取创建到桌面图标的url
     */
    fun getCreateIconUrl(cxt:Context): String {
        val settings = cxt.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        return settings.getString("url", "")
    }
}
