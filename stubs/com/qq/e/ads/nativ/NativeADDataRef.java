// Stand-in for one native ad of the GDT ad SDK (an ad service, not rebuilt): a plain ad with a title,
// a text and two image addresses; it is no app, so the app fields stay at zero. The callers read the
// values as Kotlin properties named aPPStatus etc., which only fields of these names give.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {
    public final String title;
    public final String desc;
    public final String iconUrl;
    public final String imgUrl;
    public final boolean isAPP = false;
    public final int aPPStatus = 0;
    public final int progress = 0;
    public final long downloadCount = 0;
    public final int aPPScore = 0;
    public final double aPPPrice = 0;

    public NativeADDataRef(String title, String desc, String iconUrl, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
    }

    /** Exposure and click reports have no ad server to go to. */
    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
