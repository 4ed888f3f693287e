package api.beautyC.importTX

import android.content.Context
import android.view.View
import java.lang.ref.SoftReference

/**
 * Image loading and click binding for the beautyC ad views. The implementation comes from the
 * class named in clazz, held softly and rebuilt after collection; instance is null when it cannot
 * be created.
 */
abstract class TXAQueryAPI_beauC {
    abstract fun init(ct: Context)
    abstract fun loadImage(v: View, url: String, memCache: Boolean, fileCache: Boolean)
    abstract fun clicked(v: View, listener: View.OnClickListener)
    abstract fun clearAQuery()

    companion object {
        @JvmField
        var clazz = "api.beautyC.importGDT.GDTAquery_beauC"
        private var cached: SoftReference<TXAQueryAPI_beauC>? = null

        /**
         * 单例方法
         */
        @JvmStatic
        val instance: TXAQueryAPI_beauC?
            @Synchronized get() {
                var ob = cached?.get()
                if (ob == null) {
                    try {
                        ob = Class.forName(clazz).newInstance() as TXAQueryAPI_beauC
                        cached = SoftReference(ob)
                    } catch (e: ReflectiveOperationException) {
                        e.printStackTrace()
                    }
                }
                return ob
            }
    }
}
