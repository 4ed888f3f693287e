/*
 * Loads native ads for three slots (gift-apply, app exit and TuiJian) and wraps each
 * NativeADDataRef that the SDK returns in a GDT_NativeBean. Only gift ads are cached, in
 * nativeADDataRefApplyList, which is read back through getnativeGDTDataRefapplyList after
 * LoadGDTCallBack reports success. The exit and TuiJian slots hand each load's beans straight to
 * their callbacks. The TuiJian slot reports through NativeGDTCallBack, which tells no-ad apart
 * from errors and also receives status changes. Every load creates its own NativeAD and listener
 * and then calls loadAD.
 */
package api.folderbox

import android.content.Context
import api.bean.API_TX_NativeBean
import api.bean.GDT_NativeBean
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class Gdt_folderbox : API_TX() {

    companion object {
        val APPID = "YOUR_GDT_APP_ID"
        val NativePosID_GiftID = "YOUR_GDT_GIFT_POS_ID"        // 礼物获取界面新版广点通ID
        val NativePosID_ExitSplashID = "YOUR_GDT_EXIT_SPLASH_POS_ID"   // 退出APP广点通广告ID
        val NativePosID_TuiJian ="YOUR_GDT_TUIJIAN_POS_ID";//库房的广点通推荐ID

    }

    // 缓存广点通原生广告：请领礼物
    var nativeADDataRefApplyList: ArrayList<API_TX_NativeBean>? = null

    /**
     * Returns a new, unstored empty list until the first non-empty gift load, so changes to that
     * list are lost; afterwards it returns the cached list itself.
     */
    override fun getnativeGDTDataRefapplyList(): ArrayList<API_TX_NativeBean> {
        return if (nativeADDataRefApplyList == null) {
            ArrayList<API_TX_NativeBean>()
        } else {
            nativeADDataRefApplyList!!
        }
    }

    /**
     * 加载请领礼物原生广告
     */
    override fun loadGiftApplyGDT(context: Context, count: Int, mCallback: LoadGDTCallBack) {
        val nativeADApply = NativeAD(context, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onNoAD(error: AdError?) {
                mCallback.onGDTLoadFailed()
            }

            override fun onADLoaded(list: List<NativeADDataRef>?) {
                // Null or empty results add nothing yet still report onGDTLoadSuccessed.
                if (list != null && !list.isEmpty()) {
                    if (nativeADDataRefApplyList == null) {
                        nativeADDataRefApplyList = ArrayList<API_TX_NativeBean>()
                    }
                    // The cache is appended to and never cleared, so loads of 2 then 3 ads leave 5
                    // beans.
                    for (ref in list) {
                        val bean = GDT_NativeBean(ref)
                        nativeADDataRefApplyList!!.add(bean)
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
        nativeADApply.loadAD(count)
    }

    /**
     * 加载退出APP界面广点通原生广告
     */
    override fun loadExitSplashGDT(mContext: Context, count: Int, callBack: LoadGDTCallBack) {
        val nativeAD = NativeAD(mContext, APPID, NativePosID_ExitSplashID, object : NativeAD.NativeAdListener {
            override fun onADError(p0: NativeADDataRef?, p1: AdError?) {
                callBack.onGDTLoadFailed()
            }

            override fun onNoAD(error: AdError?) {
                callBack.onGDTLoadFailed()
            }

            override fun onADLoaded(list: List<NativeADDataRef>) {
                // This list is built anew for each load and is held by the callback; the gift
                // cache is untouched.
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

    /**
     * 加载库房推荐广点通广告
     */
     override fun loadTuijianGDT(context: Context, count: Int, callBack: NativeGDTCallBack) {
        val nativeAD = NativeAD(context, APPID, NativePosID_TuiJian, object : NativeAD.NativeAdListener {
            override fun onADLoaded(list: List<NativeADDataRef>) {
                val recyclerList = ArrayList<GDT_NativeBean>()
                for (item in list) {
                    recyclerList.add(GDT_NativeBean(item))
                }
                //回调广告列表
                callBack.onGDTLoaded(recyclerList)
            }
            // Unlike the other two slots, an empty fill and a load error go to different
            // callbacks, onNoGDT and onGDTError.
            override fun onNoAD(p0: AdError?) {
                //回调无广告
                callBack.onNoGDT()
            }

            override fun onADError(p0: NativeADDataRef?, p1: AdError?) {
                callBack.onGDTError()
            }

            // Status changes are forwarded with the raw ref, not its bean; the other two slots
            // ignore them.
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {
                callBack.onGDTStatusChanged(nativeADDataRef)
            }
        })
        // Asks for count ads; results arrive only through the listener, never as a return value.
        nativeAD.loadAD(count)
    }
}
