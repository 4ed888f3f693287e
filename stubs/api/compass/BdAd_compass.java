// Stand-in for the api.compass.API_BdAd implementation, a bridge to a splash ad SDK (an ad service,
// not rebuilt): the plain ad presents and then dismisses, both reported on the main thread.
package api.compass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BdAd_compass extends API_BdAd {

    @Override
    public void SplashAd(Context context, ViewGroup container, final SplashListener listener, String posId, boolean canClick) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
    }
}
