package com.daldavel.library.bean

import org.json.JSONArray
import org.json.JSONObject

/**
 * The ad server's reply: whether the placements are enabled, whether a third-party SDK shows the
 * splash, and the placements (mtpArray), each with its entries (mtArray).
 */
class BeanResponse(json: JSONObject) {
    val mtpEnable: Boolean = json.optBoolean("mtpEnable")
    val thirdSdk: ThirdSdk? = json.optJSONObject("thirdSdk")?.let { ThirdSdk(it) }
    val mtpArray: List<Mtp>? = json.optJSONArray("mtpArray")?.let { list(it) { o -> Mtp(o) } }

    class ThirdSdk(json: JSONObject) {
        val use: Boolean = json.optBoolean("use")
    }

    class Mtp(json: JSONObject) {
        val mtpId: String? = json.optString("mtpId", null)
        val mtArray: List<Mt>? = json.optJSONArray("mtArray")?.let { list(it) { o -> Mt(o) } }
    }

    /** One entry; mtType 2 is an app to download, any other type a web page. */
    class Mt(json: JSONObject) {
        val mtType: Int = json.optInt("mtType")
        val mtId: String? = json.optString("mtId", null)
        val mtDetail: MtDetail? = json.optJSONObject("mtDetail")?.let { MtDetail(it) }
    }

    class MtDetail(json: JSONObject) {
        val mtImage: String? = json.optString("mtImage", null)
        val mtPackageName: String? = json.optString("mtPackageName", null)
        val mtAppName: String? = json.optString("mtAppName", null)
        /** The page to open, or for an app the APK to download. */
        val mtUrl: String? = json.optString("mtUrl", null)
    }

    companion object {
        private fun <T> list(array: JSONArray, item: (JSONObject) -> T): List<T> =
            (0 until array.length()).map { item(array.getJSONObject(it)) }
    }
}
