/*
 * Opens a third-party calendar app by package name, or gets it onto the device. If the app is
 * installed, it is launched and the activity finishes. If an APK already exists at the derived
 * path under Constants.DOWNDIR, its install is started and the activity finishes. Otherwise a
 * dialog layout is shown, whose download button queues the APK through the shared DownloadManager.
 * Each branch records its own UmengTracker event, and the weekday notification is shown on every
 * create.
 */
package com.dt.idobox.weekday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dotools.umlibrary.UmengTracker;
import com.dt.idobox.R;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.IUtils;
import com.dotools.utils.PackageUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

public class ZhwnlActivity extends Activity {
	public static final String pkg = "cn.etouch.ecalendar";
	public static final String versionCode = "649";
	private static final String url = "https://link.example:16030/a9452b91014b4a90b4e7000b80178911";
	DownloadManager downloadManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWDNotification.showWeekDayNoti(this);
		// The file name is derived from the package and version code, so the existence check and
		// the download target below refer to the same file.
		final String apkPath = Constants.DOWNDIR + IUtils.getMD5APKName(pkg, versionCode);
		if (PackageUtils.isAppInstalled(this, pkg)) {
			PackageUtils.launchApp(this, pkg);
			UmengTracker.INSTANCE.onEvent(ZhwnlActivity.this, "zhwnl_run_click");
			finish();
		} else {
			// If installApk throws, the exception is swallowed and control falls through to show
			// the download dialog.
			if (new File(apkPath).exists()) {
				try {
					PackageUtils.installApk(ZhwnlActivity.this, apkPath);
					UmengTracker.INSTANCE.onEvent(ZhwnlActivity.this, "zhwnl_install_click");
					finish();
					return;
				} catch (Exception e) {

				}
			}

			setContentView(R.layout.ido_zhwnl_dialog_layout);
			UmengTracker.INSTANCE.onEvent(ZhwnlActivity.this, "zhwnl_activity_count");
			downloadManager = DownloadService.getDownloadManager(ZhwnlActivity.this);
			LinearLayout  infoLayout = (LinearLayout)findViewById(R.id.info_bg_layout);
			// setOnClickListener also makes the view clickable, so taps on this panel are consumed
			// here and do nothing.
			infoLayout.setOnClickListener(null);
			LinearLayout  layout = (LinearLayout)findViewById(R.id.dialog_layout);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});

			Button downloadBtn = (Button)findViewById(R.id.download_btn);
			downloadBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Toast.makeText(ZhwnlActivity.this, R.string.ido_loading, Toast.LENGTH_LONG).show();
						// The toast is shown before queueing. An HttpException is only printed, so
						// the toast can appear even when nothing is queued.
						downloadManager.addNewDownload(url, "中华万年历", apkPath, pkg, "", 
								true, null, null);
						UmengTracker.INSTANCE.onEvent(ZhwnlActivity.this, "zhwnl_download_click");
					} catch (HttpException e) {
						e.printStackTrace();
					}
					
				}
			});
		}
	}
	@Override
	protected void onResume() {
		// Resume and pause are reported under the same class name, so the tracker can pair them.
		UmengTracker.INSTANCE.onActivityResume(this, ZhwnlActivity.class.getName());
		super.onResume();
	}
	@Override
	protected void onPause() {
		UmengTracker.INSTANCE.onActivityPause(this, ZhwnlActivity.class.getName());
		super.onPause();
	}
}
