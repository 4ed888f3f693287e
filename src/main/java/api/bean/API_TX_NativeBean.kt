package api.bean

import android.view.View

/**
 * One native ad as the api.flashlight, api.flashlight_unicom, api.folderbox and api.weather routers
 * hand it out, whatever SDK delivered it.
 */
interface API_TX_NativeBean {
    val title: String
    val desc: String
    val iconUrl: String
    val imgUrl: String
    val isAPP: Boolean
    fun onExposured(view: View)
    fun onClicked(view: View)
    val aPPStatus: Int
    val progress: Int
    val downloadCount: Long
    val aPPScore: Int
    val aPPPrice: Double
}
