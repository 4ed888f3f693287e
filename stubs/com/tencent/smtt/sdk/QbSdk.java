// Stand-in for the X5 browser engine's set-up (com.tencent.smtt.sdk.QbSdk, served by no registry): the
// stand-in WebView draws with android.webkit, which needs no engine loaded, so there is nothing to set up.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    /** Told when the engine is ready; the app passes none. */
    public interface PreInitCallback {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }
}
