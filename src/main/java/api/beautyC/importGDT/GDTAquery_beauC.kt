/*
 * Loads images into views and binds click listeners through one AQuery held in the companion
 * object, so all instances share it; init must run before loadImage or clicked.
 */
package api.beautyC.importGDT

import android.content.Context
import android.view.View
import api.beautyC.importTX.TXAQueryAPI_beauC
import com.androidquery.AQuery

class GDTAquery_beauC : TXAQueryAPI_beauC() {

    override fun init(ct: Context) {
        mAQuery = AQuery(ct)
    }

    override fun loadImage(v: View, url: String, memCache: Boolean, fileCache: Boolean) {
        mAQuery!!.id(v).image(url, memCache, fileCache)
    }

    override fun clicked(v: View, listener: View.OnClickListener) {
        mAQuery!!.id(v).clicked(listener)
    }

    /**
     * Clearing sets the shared field to null, so every instance then needs init again.
     */
    override fun clearAQuery() {
        if (mAQuery != null) {
            mAQuery!!.clear()
            mAQuery = null
        }
    }

    companion object {
        // Shared by all instances
        private var mAQuery: AQuery? = null
    }
}
