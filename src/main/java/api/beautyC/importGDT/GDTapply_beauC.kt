/*
 * Requests native ads for an app and position ID, wraps each returned ad in SDKBean_NativeData and
 * appends it to a list kept in the companion object. Every SDK event is then reported to the
 * NativeGDTCallBack. The list is shared by all instances and is only ever added to here, so
 * repeated loads accumulate entries.
 */
package api.beautyC.importGDT

import android.content.Context
import api.beautyC.importGDT.bean.SDKBean_NativeData
import api.beautyC.importTX.TXapplyAPI_beauC
import api.beautyC.importTX.bean.SDKBeanAPI_NativeData
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class GDTapply_beauC : TXapplyAPI_beauC() {
    override fun loadApplyGDT(
        mContext: Context,
        applyAPPID: String,
        applyNativePosID: String,
        adCount: Int,
        mCallback: NativeGDTCallBack
    ) {

        val nativeAD = NativeAD(mContext, applyAPPID, applyNativePosID, object : NativeAD.NativeAdListener {
            override fun onADError(
                mNativeDataRef: NativeADDataRef?,
                adError: AdError?
            ) {
                mCallback.onGDTError()
            }

            override fun onNoAD(adError: AdError?) {
                mCallback.onNoGDT()
            }

            override fun onADStatusChanged(arg0: NativeADDataRef) {
                mCallback.onGDTStatusChanged(arg0)
            }

            // A null or empty list adds nothing to the shared list, but it is still passed on to
            // onGDTLoaded below.
            override fun onADLoaded(list: List<NativeADDataRef>?) {
                if (list != null) {
                    if (!list.isEmpty()) {
                        // 收到广告回调
                        if (nativeGDTDataRefApplyList == null)
                            nativeGDTDataRefApplyList = ArrayList()
                        for (mNativeDataRef in list) {
                            // 成功获取到的Native广告数据，可用于控制UI的显示。
                            val nativeBean = SDKBean_NativeData(mNativeDataRef)
                            nativeGDTDataRefApplyList!!.add(nativeBean)
                        }
                    }
                }
                // The callback gets the raw SDK list, not the wrapped beans; the wrapped copies
                // are read later through getnativeGDTDataRefapplyList.
                mCallback.onGDTLoaded(list)
            }

        })
        // Defaults to 3 ads when no positive count is given
        nativeAD.loadAD(if (1 > adCount) 3 else adCount)
    }

    override fun getnativeGDTDataRefapplyList(): ArrayList<SDKBeanAPI_NativeData> {
        // Before any ad has loaded this returns a new empty list that is not stored; after that it
        // returns the shared list itself, so changes made by the caller reach it.
        return if (nativeGDTDataRefApplyList == null) ArrayList<SDKBeanAPI_NativeData>() else nativeGDTDataRefApplyList!!
    }

    companion object {
        var nativeGDTDataRefApplyList: ArrayList<SDKBeanAPI_NativeData>? = null
    }

}
