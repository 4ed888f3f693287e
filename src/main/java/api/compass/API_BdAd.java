/*
 * Routes the splash ad to an implementation created by reflection from clazz and held through a
 * SoftReference, so it is rebuilt after garbage collection. SplashAd fills the given container for
 * a position id, and the SplashListener reports presentation, dismissal, failure with a message,
 * and clicks.
 */
package api.compass;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

/**
 * Splash ad router asked before Splash_API_TX; getInstance returns null when clazz cannot be
 * created, and the caller then falls back to Splash_API_TX.
 */
public abstract class API_BdAd {
    public static String clazz = "api.compass.BdAd_compass";
    private static SoftReference<API_BdAd> instance;

    /**
     * 单例方法
     */
    public static synchronized API_BdAd getInstance() {
        // Creation runs only when nothing was stored or the soft reference was cleared. Otherwise
        // the live object falls through to the final return.
        if (null == instance || instance.get() == null) {
            Object ob = null;
            try {
                ob = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (null != ob) {
                instance = new SoftReference<>((API_BdAd) ob);
                return (API_BdAd) ob;
            }
        }
        // This is also reached after a failed creation, and then yields null even if an old,
        // cleared reference is still stored.
        return null == instance ? null : instance.get();
    }

    public abstract void SplashAd(Context context, ViewGroup container, SplashListener listener, String posId, boolean canClick);

    public interface SplashListener {
        void onAdPresent();

        void onAdDismissed();

        void onAdFailed(String message);

        void onAdClick();
    }
}
