package api.beautyC.importTX

import android.content.Context
import api.beautyC.importTX.bean.SDKBeanAPI_NativeData
import java.lang.ref.SoftReference

/**
 * Native ads of the beautyC apply screen, from the implementation named in clazz (held softly,
 * rebuilt after collection; instance is null when it cannot be created).
 */
abstract class TXapplyAPI_beauC {
    abstract fun loadApplyGDT(mContext: Context, applyAPPID: String, applyNativePosID: String, adCount: Int, mCallback: NativeGDTCallBack)
    abstract fun getnativeGDTDataRefapplyList(): ArrayList<SDKBeanAPI_NativeData>

    interface NativeGDTCallBack {
        fun onGDTLoaded(adList: List<*>?)
        fun onGDTStatusChanged(status: Any)
        fun onGDTError()
        fun onNoGDT()
    }

    companion object {
        @JvmField
        var clazz = "api.beautyC.importGDT.GDTapply_beauC"
        private var cached: SoftReference<TXapplyAPI_beauC>? = null

        /**
         * 单例方法
         */
        @JvmStatic
        val instance: TXapplyAPI_beauC?
            @Synchronized get() {
                var ob = cached?.get()
                if (ob == null) {
                    try {
                        ob = Class.forName(clazz).newInstance() as TXapplyAPI_beauC
                        cached = SoftReference(ob)
                    } catch (e: ReflectiveOperationException) {
                        e.printStackTrace()
                    }
                }
                return ob
            }
    }
}
