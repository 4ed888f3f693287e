/*
 * Defines the contract for a splash-ad loader and finds its implementation at run time by loading
 * the class named in clazz through reflection. Callers get the shared instance from getInstance
 * and receive ad results through SplashListener callbacks.
 */
package api.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public abstract class Splash_API_TX {

	/**
	 * Fully qualified name of the implementation; it needs an accessible no-argument constructor
	 * because newInstance is used.
	 */
	public static String clazz = "api.splash.TX_Splash";

	public abstract void SplashTx(Context context, ViewGroup rl_splash, View skipView, SplashListener listener, String appId, String posId);

	public interface SplashListener {

		public void onPresent();

		public void onFailed(String msg);

		public void onClick();

		public void onDismissed();

	}

	private static SoftReference<Splash_API_TX> cachedInstance;

	/**
	 * Synchronized. Rebuilds the instance after the soft reference is cleared, and returns null
	 * when the class is missing or cannot be created.
	 */
	public synchronized static Splash_API_TX getInstance() {
		if (cachedInstance == null || cachedInstance.get() == null) {
			Object obj = null;
			try {
				obj = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				obj = null;
			} catch (InstantiationException e) {
				e.printStackTrace();
				obj = null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				obj = null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				obj = null;
			}
			if (obj != null) {
				cachedInstance = new SoftReference<Splash_API_TX>((Splash_API_TX) obj);
				return (Splash_API_TX) obj;
			} else {
				if (cachedInstance == null) {
					return null;
				} else {
					return cachedInstance.get();
				}
			}
		} else {
			if (cachedInstance == null) {
				return null;
			} else {
				return cachedInstance.get();
			}
		}
	}

}
