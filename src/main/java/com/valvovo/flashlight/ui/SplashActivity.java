/*
 * Splash screen shown before the main flashlight activity. onCreate starts AdSdk, makes the status
 * bar translucent from KitKat on, and shows a SplashAdView in the container with a
 * SplashCallbackImpl for its callbacks. jumpToMain starts FlashLightActivity and finishes the
 * splash, so back from the main screen does not return here. Umeng is notified on resume and
 * pause.
 */
package com.valvovo.flashlight.ui;

import android.app.Activity;
import android.content.Intent;
import android.adsdk.core.AdSdk;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dotools.umlibrary.UmengHelper;
import com.valvovo.flashlight.FlashLightActivity;
import com.iboxltt.giojg.R;
import com.daldavel.library.view.SplashAdView;

public class SplashActivity extends Activity {
	
	private RelativeLayout container;
	SplashAdView splashAd;

	/**
	 * Static and package-visible, taking the activity as an argument.
	 */
	static void jumpToMain(SplashActivity activity) {
		activity.startActivity(new Intent(activity, FlashLightActivity.class));
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdSdk.init(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_splash);
		container = (RelativeLayout) this.findViewById(R.id.container);
		splashAd = new SplashAdView(this, container, "YOUR_APP_ID", "YOUR_SPLASH_POSITION_ID", new SplashCallbackImpl(this));
		splashAd.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengHelper.INSTANCE.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengHelper.INSTANCE.onPause(this);
	}

	/**
	 * The first back press is handed to AdSdk.onBackKey, and its exceptions are only printed.
	 * Every other back event is consumed by the final return. Back therefore never reaches the
	 * default handling and never closes this screen.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			try {
				AdSdk.onBackKey(getApplicationContext(), SplashActivity.this, 6);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}

}
