/*
 * Requests a splash ad from the SplashAD SDK into the given container and forwards its dismiss,
 * no-ad, present and click events to the caller's SplashListener; countdown ticks are ignored.
 */
package api.splash

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TX_Splash: Splash_API_TX() {

    override fun SplashTx(
        context: Context?,
        adContainer: ViewGroup?,
        skipBtn: View,
        listener: SplashListener?,
        appKey: String?,
        adposid: String
    ) {
        // The context must be an Activity or null or the cast throws; each callback uses
        // listener!!, so a null listener throws when an event arrives.
        SplashAD(context as Activity?, adContainer, skipBtn, appKey, adposid, object :
            SplashADListener {
            override fun onADDismissed() {
              listener!!.onDismissed()
            }

            override fun onNoAD(adError: AdError?) {
                Log.e("TX","NOAD" + adError?.errorMsg)
              listener!!.onFailed(adError?.errorMsg)
            }

            override fun onADPresent() {
               listener!!.onPresent()
            }

            override fun onADClicked() {
                listener!!.onClick()
            }

            override fun onADTick(l: Long) {

            }
        }, 3000)
    }


}
