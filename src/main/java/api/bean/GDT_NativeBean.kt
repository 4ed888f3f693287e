/*
 * Adapts a NativeADDataRef from the ad SDK to the API_TX_NativeBean interface. Each property reads
 * the wrapped reference on every access, so its values follow the reference's current state. The
 * exposure and click methods pass the view straight through to that reference.
 */
package api.bean

import android.view.View
import com.qq.e.ads.nativ.NativeADDataRef

/**
 * nativeGDTDataRef is a var, so reassigning it switches every later read and call to the new ad.
 */
class GDT_NativeBean(var nativeGDTDataRef: NativeADDataRef) : API_TX_NativeBean {

    override val title: String
        get() = nativeGDTDataRef.title

    override val desc: String
        get() = nativeGDTDataRef.desc

    override val iconUrl: String
        get() = nativeGDTDataRef.iconUrl

    override val imgUrl: String
        get() = nativeGDTDataRef.imgUrl

    override val isAPP: Boolean
        get() = nativeGDTDataRef.isAPP

    override fun onExposured(view: View) {
        nativeGDTDataRef.onExposured(view)
    }

    override fun onClicked(view: View) {
        nativeGDTDataRef.onClicked(view)
    }

    override val aPPStatus: Int
        get() = nativeGDTDataRef.aPPStatus
    override val progress: Int
        get() = nativeGDTDataRef.progress
    override val downloadCount: Long
        get() = nativeGDTDataRef.downloadCount
    override val aPPScore: Int
        get() = nativeGDTDataRef.aPPScore
    override val aPPPrice: Double
        get() = nativeGDTDataRef.aPPPrice
}
