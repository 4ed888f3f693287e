// Stand-in for the ad SDK that the splash screen starts and hands its Back key to (an ad service, not
// rebuilt): init does nothing, and Back leaves the screen.
package android.adsdk.core;

import android.app.Activity;
import android.content.Context;

public final class AdSdk {

    public static void init(Activity activity) {
    }

    public static void onBackKey(Context context, Activity activity, int type) {
        activity.finish();
    }
}
