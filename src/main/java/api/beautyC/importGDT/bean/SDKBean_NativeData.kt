/*
 * Adapts a GDT native ad reference to the SDKBeanAPI_NativeData interface. Every getter and the
 * exposure and click calls pass straight through to the wrapped NativeADDataRef, with no caching
 * or conversion of values.
 */
package api.beautyC.importGDT.bean

import android.view.View

import api.beautyC.importTX.bean.SDKBeanAPI_NativeData

import com.qq.e.ads.nativ.NativeADDataRef

/**
 * The reference is a var, so reassigning it redirects every later getter and callback to the new
 * ad.
 */
class SDKBean_NativeData(var nativeGDTDataRef: NativeADDataRef): SDKBeanAPI_NativeData {

    override fun getTitle(): String { return nativeGDTDataRef.title }
    override fun getDesc(): String { return nativeGDTDataRef.desc }
    override fun getIconUrl(): String { return nativeGDTDataRef.iconUrl }
    override fun getImgUrl(): String { return nativeGDTDataRef.imgUrl  }
    override fun isAPP(): Boolean { return nativeGDTDataRef.isAPP }
    override fun onExposured(view: View) { nativeGDTDataRef.onExposured(view) }
    override fun onClicked(view: View) { nativeGDTDataRef.onClicked(view) }
    override fun getAPPStatus(): Int { return nativeGDTDataRef.aPPStatus }
    override fun getProgress(): Int { return nativeGDTDataRef.progress }
    override fun getDownloadCount(): Long { return nativeGDTDataRef.downloadCount  }
    override fun getAPPScore(): Int { return nativeGDTDataRef.aPPScore }
    override fun getAPPPrice(): Double { return nativeGDTDataRef.aPPPrice }

}
