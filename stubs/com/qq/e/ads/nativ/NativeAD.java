// Stand-in for the native ad loader of the GDT ad SDK (an ad service, not rebuilt). loadAD(n) hands
// n plain ads built from the app and position ids to onADLoaded, or onNoAD for n < 1, on the main
// thread as the SDK does. Their images are on the stub server (/img/). Written in Java so that Kotlin
// overrides may take the list as nullable or not.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (count < 1) {
                    listener.onNoAD(new AdError("no ad for " + posId));
                    return;
                }
                // on the stub server's own address while the proxy setting points at it, for clients that ignore the setting
                String proxy = System.getProperty("http.proxyHost");
                String images = proxy == null ? "http://ads.example/img/"
                        : "http://" + proxy + ":" + System.getProperty("http.proxyPort") + "/img/";
                List<NativeADDataRef> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    String name = posId + "-" + i;
                    ads.add(new NativeADDataRef("Ad " + i, appId + " " + posId,
                            images + name + "-icon.png", images + name + ".png"));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef dataRef);

        void onADError(NativeADDataRef dataRef, AdError error);
    }
}
