/*
 * Loads native ads for a gift-apply screen and an exit screen, and wraps each NativeADDataRef that
 * the SDK returns in a GDT_NativeBean. Gift ads pile up in nativeGDTDataRefApplyList, which
 * callers read through getnativeGDTDataRefapplyList once LoadGDTCallBack reports success. Exit ads
 * skip the cache and go straight to the callback. Each load builds its own NativeAD and listener,
 * then calls loadAD.
 */
package api.flashlight_unicom

import android.content.Context
import api.bean.API_TX_NativeBean
import api.bean.GDT_NativeBean
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class Gdt_flashlight : API_TX() {

    companion object {
        val APPID = "YOUR_GDT_APP_ID"
        val NativePosID_GiftID = "YOUR_GDT_GIFT_POS_ID"       // 礼物获取界面广点通ID
        val NativePosID_ExitSplashID = "YOUR_GDT_EXIT_SPLASH_POS_ID"  // 退出APP广点通广告ID

    }

    // 缓存广点通原生广告：请领礼物
    var nativeGDTDataRefApplyList: ArrayList<API_TX_NativeBean>? = null

    /**
     * While nothing is cached, this returns a new empty list that is not stored, so adding to it
     * changes nothing; after a gift load it returns the cached list itself.
     */
    override fun getnativeGDTDataRefapplyList(): ArrayList<API_TX_NativeBean> {
        return if (nativeGDTDataRefApplyList == null) {
            ArrayList()
        } else {
            nativeGDTDataRefApplyList!!
        }
    }

    /**
     * 加载请领礼物原生广告
     */
    override fun loadGiftApplyGDT(context: Context, count: Int, mCallback: LoadGDTCallBack) {
        val nativeAd = NativeAD(context, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onNoAD(error: AdError?) {
                mCallback.onGDTLoadFailed()
            }

            override fun onADLoaded(list: List<NativeADDataRef>?) {
                // A null or empty result adds nothing but still reaches onGDTLoadSuccessed, so
                // success does not promise any cached ads.
                if (list != null && !list.isEmpty()) {
                    if (nativeGDTDataRefApplyList == null) {
                        nativeGDTDataRefApplyList = ArrayList()
                    }
                    // Beans are appended and never cleared here, so two loads of 3 ads leave 6
                    // entries.
                    for (ref in list) {
                        val bean = GDT_NativeBean(ref)
                        nativeGDTDataRefApplyList!!.add(bean)
                    }
                }
                mCallback.onGDTLoadSuccessed()
            }

            override fun onADError(p0: NativeADDataRef?, error: AdError?) {
                mCallback.onGDTLoadFailed()
            }

            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

            }
        })
        nativeAd.loadAD(count)
    }

    /**
     * 加载退出APP界面广点通原生广告
     */
    override fun loadExitSplashGDT(mContext: Context, count: Int, callBack: LoadGDTCallBack) {
        val nativeAD = NativeAD(mContext, APPID, NativePosID_ExitSplashID,
                object : NativeAD.NativeAdListener {
                    override fun onADError(p0: NativeADDataRef?, p1: AdError?) {
                        callBack.onGDTLoadFailed()
                    }

                    override fun onNoAD(error: AdError?) {
                        callBack.onGDTLoadFailed()
                    }

                    override fun onADLoaded(list: List<NativeADDataRef>) {
                        // A fresh list is made per call and held only by the callback, so exit ads
                        // never reach the gift cache.
                        val nativeGDTDataRefApplyList1 = ArrayList<GDT_NativeBean>()
                        for (i in list.indices) {
                            nativeGDTDataRefApplyList1.add(GDT_NativeBean(list[i]))
                        }
                        callBack.onGDTLoadedList(nativeGDTDataRefApplyList1)
                    }

                    override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

                    }
                })
        nativeAD.loadAD(count)
    }
}
