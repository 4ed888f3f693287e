/*
 * Main flashlight screen. onCreate sets the layout, runs Ghosty, and starts the KGS switch query
 * with a KgsSwitchListener. It then runs update checks, places a FlashModeFragment into
 * fl_content, and initializes GeTui push. MobclickAgent sessions follow onResume and onPause. The
 * back key is offered to the fragment first. Results for request code 888 are mapped to analytics
 * events, and isSupported answers the fragment's support check.
 */
package com.valvovo.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;

import com.lanvenor.ghosty.Ghosty;
import com.dotools.utils.ChannelUtils;
import com.dotools.utils.VersionUtils;
import com.dtbus.ggs.KGSManager;
import com.valvovo.flashlight.ui.FlashModeFragment;
import com.iboxltt.giojg.R;
import com.vallelia.autoupdate.AutoUpdateManager;
import com.pelverix.body.DotoolsConfig;
import com.igexin.sdk.PushManager;
import com.my.getuilibrary.GeTuiIntentService;
import com.my.getuilibrary.GeTuiService;
import com.umeng.analytics.MobclickAgent;

public class FlashLightActivity extends FragmentActivity implements FlashModeFragment.FlashSupportChecker {
	/**
	 * This is copied once, when the class is initialized. If it is still null then, onCreate falls
	 * back to Ghosty.getInstance.
	 */
	public static Ghosty ghosty=MyApplication.ghosty;
    FragmentManager fragmentManager;
    private FlashModeFragment contentFragment;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if(ghosty!=null){
			ghosty.run();
		}else{
			Ghosty.getInstance(this).run();
		}
		// KGS
		new KGSManager(this, getPackageName(), ChannelUtils.getChannel(this), VersionUtils.getVersion(this))
				.initSwitchState(new KgsSwitchListener(this));
		// 自动升级
		AutoUpdateManager autoUpdate = new AutoUpdateManager();
		// Two update checks run here; the pre-download flag comes from the Wi-Fi auto-download
		// setting in DotoolsConfig.
		autoUpdate.checkUpdateWithPreDownload(this, DotoolsConfig.isWifiAutoDownload(this));
		autoUpdate.checkUpdate(this);
		fragmentManager = getSupportFragmentManager();
        contentFragment = new FlashModeFragment();
        
        // replace removes whatever fragment is in fl_content and tags the new one with its class
        // name.
        fragmentManager.beginTransaction().replace(R.id.fl_content, contentFragment, FlashModeFragment.class.getName())
                .commit();
		PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * The body is empty and super is not called, so no fragment or view state is written to the
	 * bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Makes isSupported answer true only on its first call.
	 */
	private boolean firstFlag = true;

	@Override
	public final boolean isSupported() {
		// Trace: the first call flips the flag to false and returns true; every later call returns
		// the flag, which is now false.
		if (firstFlag) {
			firstFlag = false;
			return true;
		}
		return firstFlag;
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the fragment consumes back, super is skipped, so the activity's default back
            // handling, which would finish it, never starts.
            if (contentFragment.handleBack()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case 888:
				// RESULT_OK (-1) logs an install success. A result code of 1 logs a cancel. Any
				// other code, including RESULT_CANCELED (0), logs a failure.
				if(resultCode == RESULT_OK){
					MobclickAgent.onEvent(FlashLightActivity.this, "dl_install_ok");
					Log.e("packer", "pkg_install_ok");
				}else{
					if(resultCode == 1){
						MobclickAgent.onEvent(FlashLightActivity.this, "dl_install_cannel");
						Log.e("packer", "dl_install_cannel");
					}else{
						MobclickAgent.onEvent(FlashLightActivity.this, "dl_install_failed");
						Log.e("packer", "dl_install_failed");
					}
					
				}
				break;
			default:
				break;
		}
	}
}
