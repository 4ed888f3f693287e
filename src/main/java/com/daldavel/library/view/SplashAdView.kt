/*
 * Shows a splash advert inside the given container and tells a SplashListener how it ended:
 * success, failure, skip or click. show() enforces a per-day limit kept in SplashCountStore,
 * inflates the layout, starts a one-second countdown and uploads a request payload.
 * PayloadUploader then calls onSuccess or onError on this object. onSuccess either hands the
 * splash to a third-party SDK or picks a matching placement and one of its entries, whose image
 * Glide loads. finish stops the countdown and, when dismissing, dispatchResult turns resultState
 * into exactly one listener call.
 */
package com.daldavel.library.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import api.compass.API_BdAd
import api.splash.Splash_API_TX

import com.bumptech.glide.Glide
import com.dotools.umlibrary.AnalyticsHelper
import com.dotools.utils.AppUtils
import com.dotools.utils.NetworkUtils
import com.daldavel.library.R
import com.daldavel.library.bean.BeanResponse
import com.daldavel.library.bean.JsonData
import com.daldavel.library.util.AdConfig
import com.daldavel.library.util.PayloadUploader
import com.daldavel.library.util.SplashCountStore

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Implements UploadCallback so that the upload started in show() reports back through onSuccess or
 * onError on this same instance.
 */
class SplashAdView : PayloadUploader.UploadCallback {
    /**
     * The app's current context
     */
    val context: Context
    internal var bottomLayout: FrameLayout? = null
    internal var response: BeanResponse? = null
    internal var ggImage: ImageView? = null
    internal var rootView: View? = null
    /**
     * Set through setCountdownFinished by the countdown helper, and read back through
     * isCountdownFinished.
     */
    internal var countdownFinished = false
    internal var splashLayout: RelativeLayout? = null
    internal var idoImage: ImageView? = null
    private var inflater: LayoutInflater? = null
    internal var skipView: TextView? = null
    internal var itemLayout: RelativeLayout? = null
    /**
     * Set through setSkipped and read through isSkipped, so the skip handler and the listeners can
     * tell a skipped splash apart.
     */
    internal var skipped = false
    /**
     * Set in onSuccess only when the server response selects a third-party SDK; CountdownTask
     * reads it through isUseThirdSdk.
     */
    internal var useThirdSdk = false
    private var isShowable = true
    private var adPosId: String? = null
    private var appIcon: ImageView? = null
    private var container: ViewGroup? = null
    private var listener: SplashListener? = null
    private val appId: String?
    private val txPosId: String?
    private val dateFormat = SimpleDateFormat("yyyyMMdd")
    private val displayDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH时")
    /**
     * Starting value of the countdown, which CountdownTask reads and writes through the companion
     * accessors.
     */
    internal var countdownSeconds = 5
    /**
     * Stays -1 when no placement in the response matches AdConfig.mtpId; onSuccess treats that as
     * a failure.
     */
    internal var mtpIndex = -1
    /**
     * The four keys are the only values resultState takes here; dispatchResult compares against
     * them, and success is the default outcome.
     */
    internal val successKey = "onSuccess"
    internal val failedKey = "onFailed"
    internal val skipKey = "onSkip"
    internal val clickKey = "onClick"
    internal var resultState = successKey

    /**
     * One Timer and one task per instance: a cancelled Timer or an already scheduled TimerTask
     * cannot be scheduled again, so the countdown can start only once per instance.
     */
    private val timer = Timer()
    private val timerTask: TimerTask = CountdownTask(this)

    /**
     * Class constructor.
     *
     * @param context
     * The app's current context.
     * @param container
     * The container the splash view is added to.
     * @param appId
     * Passed on to [Splash_API_TX].
     * @param txPosId
     * The splash position, passed on to [API_BdAd] and [Splash_API_TX].
     * @param splashListener
     * Told how the splash has ended: success, failure, skip or click.
     */
    constructor(context: Context, container: ViewGroup?, appId: String?, txPosId: String?, splashListener: SplashListener?) {
        this.context = context
        this.container = container
        this.appId = appId
        this.txPosId = txPosId
        // Starts equal to txPosId and is the position handed to API_BdAd.
        this.adPosId = txPosId
        this.listener = splashListener
    }

    fun show() {
        // The first call on a new day stores the date and zeroes the count, so the limit check
        // below applies only to later calls that day.
        val nowDateStr = dateFormat.format(Date())
        val lastDateStr = SplashCountStore.getLastDate(context)
        if (nowDateStr != lastDateStr) {
            SplashCountStore.saveDate(context, nowDateStr)
            SplashCountStore.setCount(context, 0)
        } else {
            val nowCount = SplashCountStore.getCount(context)
            // For example, a stored count of 3 ends the splash as success before any view is
            // inflated or any request is sent.
            if (nowCount >= 3) { // 如果当天次数达到3次，关闭页面
                resultState = successKey
                finish(true)
                return
            }
        }

        // Without a network nothing is inflated, and the splash ends as a failure at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            inflater = LayoutInflater.from(context)
            rootView = inflater?.inflate(R.layout.splash_layout, null)
            itemLayout = rootView?.findViewById(R.id.itemlayout) as RelativeLayout?
            splashLayout = rootView?.findViewById(R.id.mysplayout) as RelativeLayout?
            ggImage = rootView?.findViewById(R.id.ggimage) as ImageView?
            idoImage = rootView?.findViewById(R.id.idoimg) as ImageView?
            appIcon = rootView?.findViewById(R.id.appicon) as ImageView?
            bottomLayout = rootView?.findViewById(R.id.bottom_layout) as FrameLayout?
            skipView = rootView?.findViewById(R.id.skipText) as TextView?


            appIcon?.setImageBitmap(AppUtils.getAppIcon(context, context.packageName))

            skipView?.setOnClickListener(SkipClickListener(this))
            // The container must be non-null by this point, because the non-null assertion throws
            // otherwise.
            container!!.addView(rootView)
            // The first-launch flag is cleared here; the splash then ends immediately only while
            // isShowable is false.
            val isFirstApp = SplashCountStore.isFirstLaunch(context)
            if (isFirstApp) {
                SplashCountStore.markLaunched(context)
                if (!isShowable) {
                    resultState = successKey
                    finish(true)
                    return
                }
            }
            // The first tick runs at once and then every 1000 ms on the timer's own thread, not
            // the main thread.
            timer.schedule(timerTask, 0, 1000)
            val ai: ApplicationInfo
            // Reads the IDOSP_MTPCODE manifest meta-data into AdConfig.mtpId, which onSuccess
            // later matches against the response's placements.
            ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData
            AdConfig.mtpId = bundle.getString("IDOSP_MTPCODE")
            val result = JsonData.getResult(NetworkUtils.getRequestInfo(), context)
            // The upload runs with this object as callback, so the next step is onSuccess or
            // onError.
            PayloadUploader.upload(result!!, AdConfig.serverUrl, context, this)

        } else {
            resultState = failedKey
            finish(true)
            Log.e(AdConfig.appTag, context.resources.getString(R.string.nonet))
        }
    }

    override fun onSuccess(mResponse: BeanResponse) {
        response = mResponse
        if (response != null) {
            // When mtpEnable is false, no advert is shown, but the call still counts toward
            // today's limit and ends as success.
            val mtpEnable = response!!.mtpEnable
            if (mtpEnable) {
                val thirdSdk = response!!.thirdSdk
                val useThird = thirdSdk!!.use
                if (useThird) {
                    useThirdSdk = true
                    AnalyticsHelper.onEvent(context, "flash_pullsucceedsdk")
                    // finish(false) stops the countdown without telling the listener; the SDK
                    // listener reports the end instead. API_BdAd is tried before Splash_API_TX.
                    if (null != API_BdAd.getInstance()) {
                        finish(false)
                        API_BdAd.getInstance().SplashAd(context, itemLayout, BdAdSplashListener(this), adPosId, true)
                    } else if (Splash_API_TX.getInstance() != null) {
                        finish(false)
                        Splash_API_TX.getInstance().SplashTx(context, itemLayout, skipView, GdtSplashListener(this), appId, txPosId)
                    } else {
                        resultState = failedKey
                        finish(true)
                    }
                } else {
                    AnalyticsHelper.onEvent(context, "flash_pullsucceed")
                    val mtpArray = response?.mtpArray
                    val indexArray = ArrayList<Int>()
                    // Collects every placement whose mtpId matches; the next loop keeps only the
                    // last one. For example, matches at 1 and 3 give mtpIndex 3.
                    for (c in 0..mtpArray!!.size - 1) {
                        if (AdConfig.mtpId == response!!.mtpArray!![c].mtpId)
                            indexArray.add(c)

                    }
                    for (i in indexArray) {
                        mtpIndex = i
                    }
                    // An unmatched placement is reported as a failure, yet it still increments
                    // today's count.
                    if (mtpIndex == -1) {
                        Log.e(AdConfig.appTag, "MTPID Can't find")
                        resultState = failedKey
                        finish(true)
                        val count = SplashCountStore.getCount(context)
                        SplashCountStore.setCount(context, count + 1)
                    } else {
                        val moveDistanceStr = SplashCountStore.getMtIndex(context)
                        val mtArray = response!!.mtpArray!![mtpIndex].mtArray
                        // A stored position past the end restarts at 0. For example, a stored 4
                        // with a three-entry mtArray loads entry 0.
                        if (moveDistanceStr >= mtArray!!.size)
                            loadMtItem(0)
                        else
                            loadMtItem(SplashCountStore.getMtIndex(context))
                    }
                }
            } else {
                val count = SplashCountStore.getCount(context)
                SplashCountStore.setCount(context, count + 1)
                resultState = successKey
                finish(true)
            }
        } else {
            val map = HashMap<String, String>()
            map.put("error", " Response is NULL")
            AnalyticsHelper.onEventWithMap(context, "flash_pullfailed", map)
            Log.e(AdConfig.appTag, context.getString(R.string.responseerror))
            resultState = failedKey
            finish(true)
        }
    }

    /**
     * The upload failure is logged and sent to analytics with its message, then the splash ends as
     * a failure.
     */
    override fun onError(msg: String) {
        val map = HashMap<String, String>()
        map.put("error", msg)
        AnalyticsHelper.onEventWithMap(context, "flash_pullfailed", map)
        Log.e(AdConfig.appTag, msg)
        resultState = failedKey
        finish(true)
    }

    /**
     * Called both to end the splash and, with false, only to stop the countdown when a third-party
     * SDK takes over; cancelling an already cancelled Timer or task does nothing.
     */
    internal fun finish(isDismiss: Boolean) {
        timer.cancel()
        timerTask.cancel()
        if (isDismiss)
            dispatchResult()
    }

    /**
     * A resultState that matches none of the four keys produces no listener call.
     */
    internal fun dispatchResult() {
        if (listener == null) {
            return
        }
        when (resultState) {
            successKey -> listener!!.onSuccess()
            failedKey -> listener!!.onFailed()
            skipKey -> listener!!.onSkip()
            clickKey -> listener!!.onClick()
        }
    }

    // The forms the third-party splash listeners call; a dismissed third-party splash ends as success.
    fun getSplashLayout() = splashLayout
    fun getSkipView() = skipView
    val isCountdownFinished get() = countdownFinished
    val isSkipped get() = skipped
    fun setSkipped() { skipped = true }
    fun setResultState(key: String) { resultState = key }
    fun getDismissedKey() = successKey
    fun getFailedKey() = failedKey
    fun getClickKey() = clickKey

    // The forms CountdownTask and SkipClickListener call. The countdown ticks on the timer's thread,
    // so the splash finishes on the main thread.
    companion object {
        @JvmStatic fun setCountdownSeconds(view: SplashAdView, seconds: Int) { view.countdownSeconds = seconds }
        @JvmStatic fun getCountdownSeconds(view: SplashAdView) = view.countdownSeconds
        /**
         * Posting to the main looper moves view.finish off the timer thread, so listener callbacks
         * run on the main thread.
         */
        @JvmStatic fun finishSplash(view: SplashAdView) { Handler(Looper.getMainLooper()).post { view.finish(true) } }
        @JvmStatic fun isUseThirdSdk(view: SplashAdView) = view.useThirdSdk
        @JvmStatic fun setCountdownFinished(view: SplashAdView) { view.countdownFinished = true }
        @JvmStatic fun setResultState(view: SplashAdView, key: String) { view.resultState = key }
        @JvmStatic fun getSkipKey(view: SplashAdView) = view.skipKey
    }

    /**
     * The scan runs from startIndex to the end of mtArray and does not wrap to the start. A type-2
     * entry is skipped while its package is installed. If every remaining entry is skipped, or the
     * placement has none, the splash ends as success and still counts as one showing.
     */
    private fun loadMtItem(startIndex: Int) {
        // The bound is re-read from the response on each pass; index only grows, so the loop ends
        // after at most the remaining entries.
        var index = startIndex
        while (index <= response?.mtpArray!![mtpIndex].mtArray?.size!! - 1) {
            //如果不是下载应用
            if (response!!.mtpArray!![mtpIndex].mtArray!![index].mtType != 2) {
                val image = response!!.mtpArray!![mtpIndex].mtArray!![index].mtDetail!!.mtImage!!
                val mtId = response!!.mtpArray!![mtpIndex].mtArray!![index].mtId!!
                loadImage(image, index, mtId)
                bindImageClick(index)
                // The stored position moves past the shown entry, so the next splash starts from
                // the entry after it.
                advanceMtIndex(index)
                return
            }
            //如果没有安装过该应用
            if (!AppUtils.isAppInstalled(context, response!!.mtpArray!![mtpIndex].mtArray!![index].mtDetail!!.mtPackageName)) {
                val image = response!!.mtpArray!![mtpIndex].mtArray!![index].mtDetail!!.mtImage!!
                val mtId = response!!.mtpArray!![mtpIndex].mtArray!![index].mtId!!
                loadImage(image, index, mtId)
                bindImageClick(index)
                advanceMtIndex(index)
                return
            }
            //已安装过该应用，试下一个
            index++
        }

        //如果所有的都试完了
        resultState = successKey
        finish(true)
        val count = SplashCountStore.getCount(context)
        SplashCountStore.setCount(context, count + 1)
    }

    /**
     * Wraps at the end of the list. For example, with four entries, index 3 stores 0 and index 1
     * stores 2.
     */
    private fun advanceMtIndex(index: Int){
        if (response!!.mtpArray!![mtpIndex].mtArray!!.size - 1 == index)
            SplashCountStore.setMtIndex(context, 0)
        else
            SplashCountStore.setMtIndex(context, index + 1)
    }

    private fun bindImageClick(i: Int) {
        // Replaces any earlier click listener on the image, passing the entry index so the click
        // handler knows which entry was tapped.
        ggImage?.setOnClickListener(ImageClickListener(this, i))
    }

    private fun loadImage(imageUrl: String, i: Int, mtId: String) {
        // Loads with the application context and reports the result to ImageLoadListener along
        // with the entry's index and mtId.
        Glide.with(context.applicationContext).load(imageUrl).listener(ImageLoadListener(this, i, mtId))
            .into(com.bumptech.glide.request.target.GlideDrawableImageViewTarget(ggImage))
    }

    /**
     * Receives how the splash has ended.
     */
    interface SplashListener {
        /** This method is called when the splash ends without an error.  */
        fun onSuccess()

        /** This method is called when an ad has failed.  */
        fun onFailed()

        /** This method is called when the advert is skipped.  */
        fun onSkip()

        /** This method is called when an ad is clicked.  */
        fun onClick()
    }
}
