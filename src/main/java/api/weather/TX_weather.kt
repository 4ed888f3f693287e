/*
 * Loads native ads through the NativeAD SDK, wraps each returned NativeADDataRef in a
 * GDT_NativeBean and reports the collected beans or a failure through LoadGDTCallBack. The list
 * field lives on the instance and is created lazily on the first nonempty result; loadGDT only
 * starts the request, and results arrive later in the listener.
 */
package api.weather

import android.content.Context

import api.bean.API_TX_NativeBean
import api.bean.GDT_NativeBean

import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

import java.util.ArrayList

class TX_weather:Weather_API_TX() {
    /**
     * Never cleared, so a second successful load on the same instance appends to the first:
     * loading 3 and then 2 ads reports a list of 5.
     */
    var nativeGDTDataRefApplyList: java.util.ArrayList<API_TX_NativeBean>? = null
    override fun loadGDT(context: Context, adCount: Int, GDTAPPID: String, NativePosID: String, callBack: LoadGDTCallBack) {

        val nativeAD = NativeAD(
            context,
            GDTAPPID,
            NativePosID,
            object : NativeAD.NativeAdListener {
                override fun onADLoaded(list: List<NativeADDataRef>?) {
                    // A null or empty result triggers neither callback, so the caller hears
                    // nothing for that request.
                    if (list != null && list.isNotEmpty()) {
                        if (nativeGDTDataRefApplyList == null) {
                            nativeGDTDataRefApplyList = ArrayList()
                        }
                        var iterator: Iterator<NativeADDataRef> = list.iterator()
                        while (iterator.hasNext()) {
                            var ref = iterator.next()
                            val nativeBean = GDT_NativeBean(ref)
                            nativeGDTDataRefApplyList!!.add(nativeBean)
                        }
                        callBack.onGDTLoadSuccessed(nativeGDTDataRefApplyList as java.util.ArrayList<API_TX_NativeBean>)
                    }
                }

                override fun onNoAD(adError: AdError?) {
                    callBack.onGDTLoadFailed()
                }

                override fun onADError(
                    nativeADDataRef: NativeADDataRef?,
                    adError: AdError?
                ) {
                    callBack.onGDTLoadFailed()
                }

                override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {
                }
            })
        nativeAD.loadAD(adCount)

    }

}
