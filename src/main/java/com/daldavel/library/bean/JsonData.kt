package com.daldavel.library.bean

import android.content.Context
import com.daldavel.library.util.AdConfig
import org.json.JSONObject

object JsonData {
    /** The splash request: the device info plus the placement id, the library version and the app's package. */
    fun getResult(requestInfo: JSONObject, context: Context): String? {
        val result = JSONObject(requestInfo.toString())
        result.put("mtpId", AdConfig.mtpId)
        result.put("version", AdConfig.getVersion())
        result.put("packageName", context.packageName)
        return result.toString()
    }
}
