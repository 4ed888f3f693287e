/*
 * Requests native ads for a stream app and position ID using the same flow as the apply loader.
 * Each returned ad is wrapped in SDKBean_NativeData and appended to a companion list shared by all
 * instances, and every SDK event is forwarded to the NativeGDTCallBack. Each step also writes an
 * iSDK log line, but only while SdkConfig.ready is true. This list is separate from the apply list
 * and is only ever added to, so successive loads accumulate.
 */
package api.beautyC.importGDT

import android.content.Context
import android.util.Log
import api.beautyC.importGDT.bean.SDKBean_NativeData
import api.beautyC.importTX.TXstreamAPI_beauC
import api.beautyC.importTX.bean.SDKBeanAPI_NativeData
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError
import common.SdkConfig

class GDTstream_beauC : TXstreamAPI_beauC() {

    override fun loadStreamGDT(
        mContext: Context,
        streamAPPID: String,
        streamNativePosID: String,
        adCount: Int,
        mCallback: NativeGDTCallBack
    ) {
        // Logs the hasGdt flag and the current TXstreamAPI_beauC instance before the request is
        // made.
        if (SdkConfig.ready) {
            Log.i("iSDK", "iSDK_Constance.hasSDK_GDT" + SdkConfig.hasGdt)
            Log.i("iSDK", "GDTstreamAPI_beauC.getInstance():" + TXstreamAPI_beauC.instance!!)
        }
        val nativeAD = NativeAD(mContext, streamAPPID, streamNativePosID, object : NativeAD.NativeAdListener {

            override fun onADError(
                mNativeDataRef: NativeADDataRef?,
                adError: AdError?
            ) {
                if (SdkConfig.ready) {
                    Log.i("iSDK", "onGDTError")
                }
                mCallback.onGDTError()
            }

            override fun onNoAD(adError: AdError?) {
                if (SdkConfig.ready) {
                    Log.i("iSDK", "onNoGDT")
                }
                mCallback.onNoGDT()
            }

            override fun onADStatusChanged(arg0: NativeADDataRef) {
                if (SdkConfig.ready) {
                    Log.i("iSDK", "onGDTStatusChanged")
                }
                mCallback.onGDTStatusChanged(arg0)
            }

            override fun onADLoaded(list: List<NativeADDataRef>?) {
                if (SdkConfig.ready) {
                    Log.i("iSDK", "onGDTLoaded")
                }
                // Null or empty results skip wrapping but still reach onGDTLoaded.
                if (list != null) {
                    if (!list.isEmpty()) {
                        // 收到广告回调
                        if (nativeDataRefStreamList == null)
                            nativeDataRefStreamList = ArrayList()
                        for (mNativeDataRef in list) {
                            // 成功获取到的Native广告数据，可用于控制UI的显示。
                            val mADView = SDKBean_NativeData(mNativeDataRef)

                            nativeDataRefStreamList!!.add(mADView)
                        }
                    }
                }
                // Passes the unwrapped SDK list; the wrapped beans are read through
                // getnativeADDataRefStreamList.
                mCallback.onGDTLoaded(list)
            }

        })
        // Defaults to 3 ads when no positive count is given
        nativeAD.loadAD(if (1 > adCount) 3 else adCount)
    }

    override fun getnativeADDataRefStreamList(): ArrayList<SDKBeanAPI_NativeData> {
        // Returns a new, unstored empty list before the first load; otherwise it returns the
        // shared list itself rather than a copy.
        return if (nativeDataRefStreamList == null) ArrayList<SDKBeanAPI_NativeData>() else nativeDataRefStreamList!!
    }

    companion object {
        var nativeDataRefStreamList: ArrayList<SDKBeanAPI_NativeData>? = null
    }
}
