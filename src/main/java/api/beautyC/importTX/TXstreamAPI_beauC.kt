/*
 * Loads native ads for the beautyC stream through an implementation created by reflection from the
 * class named in clazz. A caller reads instance, calls loadStreamGDT with a context, an app id, a
 * position id and an ad count, and hears the outcome through NativeGDTCallBack.
 * getnativeADDataRefStreamList returns a list of SDKBeanAPI_NativeData.
 */
package api.beautyC.importTX

import android.content.Context
import api.beautyC.importTX.bean.SDKBeanAPI_NativeData
import java.lang.ref.SoftReference

/**
 * Native ads of the beautyC stream, from the implementation named in clazz (held softly, rebuilt
 * after collection; instance is null when it cannot be created).
 */
abstract class TXstreamAPI_beauC {
    abstract fun loadStreamGDT(mContext: Context, streamAPPID: String, streamNativePosID: String, adCount: Int, mCallback: NativeGDTCallBack)
    abstract fun getnativeADDataRefStreamList(): ArrayList<SDKBeanAPI_NativeData>

    interface NativeGDTCallBack {
        fun onGDTLoaded(adList: List<*>?)
        fun onGDTStatusChanged(status: Any)
        fun onGDTError()
        fun onNoGDT()
    }

    companion object {
        @JvmField
        var clazz = "api.beautyC.importGDT.GDTstream_beauC"
        private var cached: SoftReference<TXstreamAPI_beauC>? = null

        /**
         * 单例方法
         */
        @JvmStatic
        val instance: TXstreamAPI_beauC?
            @Synchronized get() {
                var ob = cached?.get()
                // If creation fails, cached is left as it was, this read returns null, and the
                // next read tries again.
                if (ob == null) {
                    try {
                        ob = Class.forName(clazz).newInstance() as TXstreamAPI_beauC
                        cached = SoftReference(ob)
                    } catch (e: ReflectiveOperationException) {
                        e.printStackTrace()
                    }
                }
                return ob
            }
    }
}
