/*
 * Loads GDT native ads for three placements and hands them to callers as API_TX_NativeBean
 * wrappers. The gift and clean loaders store their batches in instance lists, which the two
 * getters expose. The exit splash loader keeps nothing and passes its fresh list to
 * onGDTLoadedList. Callers should read the getters after onGDTLoadSuccessed.
 */
package api.flashlight

import android.content.Context

import api.bean.API_TX_NativeBean
import api.bean.GDT_NativeBean

import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class Gdt_flashlight : API_TX () {

    /**
     * APPID is shared by all three NativeAD constructions, while each placement has its own
     * position ID.
     */
    companion object {
        val APPID             = "YOUR_GDT_APP_ID"
        val NativePosID_GiftID = "YOUR_GDT_GIFT_POS_ID"
        val NativePosID_ExitSplashID = "YOUR_GDT_EXIT_SPLASH_POS_ID"
        val NativePosID_CleanID = "YOUR_GDT_CLEAN_POS_ID"
    }

    /**
     * Stays null until the first non-empty gift batch. After that the getter returns this same
     * list object, so later loads change what earlier callers hold.
     */
    var nativeGDTDataRefApplyList: ArrayList<API_TX_NativeBean>? = null
    override fun getnativeGDTDataRefapplyList(): ArrayList<API_TX_NativeBean> {
        // While the field is null, each call returns a new empty list that is not stored, so
        // adding to it changes nothing here.
        return nativeGDTDataRefApplyList ?: ArrayList<API_TX_NativeBean>()
    }

    var nativeGDTDataCleanApplyList: ArrayList<API_TX_NativeBean>? = null
    override fun getnativeCleanRefapplyList(): ArrayList<API_TX_NativeBean> {
        return nativeGDTDataCleanApplyList ?: ArrayList<API_TX_NativeBean>()
    }

    override fun loadCleanApply(mContext: Context, adCount: Int, mCallback: LoadCallBack) {
        NativeAD(mContext, APPID, NativePosID_CleanID, object : NativeAD.NativeAdListener {
            // No-fill and per-ad errors both end in onGDTLoadFailed, so the callback cannot tell
            // them apart.
            override fun onNoAD(error: AdError?) { mCallback.onGDTLoadFailed() }
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {  }
            override fun onADError(dataRef: NativeADDataRef?, error: AdError?) { mCallback.onGDTLoadFailed() }
            override fun onADLoaded(dataRefList: List<NativeADDataRef>?) {

                // A null or empty batch leaves the previous clean list untouched.
                if (null != dataRefList && dataRefList.isNotEmpty()) {

                    // The clean list is replaced by each new batch
                    if (null == nativeGDTDataCleanApplyList) { nativeGDTDataCleanApplyList = ArrayList<API_TX_NativeBean>() } else { nativeGDTDataCleanApplyList!!.clear() }

                    for (bean in dataRefList) {

                        val gdt_bean = GDT_NativeBean(bean)
                        nativeGDTDataCleanApplyList!!.add(gdt_bean)

                    }
                }

                // Runs for every onADLoaded call, including empty batches, so success does not
                // guarantee the list has items.
                mCallback.onGDTLoadSuccessed()

            }
        }).loadAD(adCount)
    }

    override fun loadGiftApply(mContext: Context, adCount: Int, mCallback: LoadCallBack) {

        NativeAD(mContext, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onNoAD(error: AdError?) { mCallback.onGDTLoadFailed() }
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) { }
            override fun onADError(dataRef: NativeADDataRef?, error: AdError?)  {  mCallback.onGDTLoadFailed()  }
            override fun onADLoaded(dataRefList: List<NativeADDataRef>?) {

                if (null != dataRefList && dataRefList.isNotEmpty()) {

                    // Gift batches are appended rather than replacing the list, so two loads of
                    // three ads leave six entries.
                    if(null == nativeGDTDataRefApplyList) nativeGDTDataRefApplyList = ArrayList<API_TX_NativeBean>()

                    for (dataRef in dataRefList) {
                        val gdt_bean = GDT_NativeBean(dataRef)
                        nativeGDTDataRefApplyList!!.add(gdt_bean)
                    }

                }

                mCallback.onGDTLoadSuccessed()


            }

        }).loadAD(adCount)
    }

    override fun loadExitSplash(mContext: Context, adCount: Int, callBack: LoadCallBack) {

        NativeAD(mContext, APPID, NativePosID_ExitSplashID, object : NativeAD.NativeAdListener {
            override fun onNoAD(error: AdError?) { callBack.onGDTLoadFailed() }
            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {  }
            override fun onADError(dataRef: NativeADDataRef?, error: AdError?) { callBack.onGDTLoadFailed() }
            // An empty batch yields an empty list passed to onGDTLoadedList rather than a failure
            // call.
            override fun onADLoaded(list: List<NativeADDataRef>) {
                val nativeList = ArrayList<API_TX_NativeBean>()
                for( ref in  list) {
                    nativeList.add( GDT_NativeBean(ref) )
                }
                callBack.onGDTLoadedList(nativeList)
            }
        }).loadAD(adCount)
    }
}
