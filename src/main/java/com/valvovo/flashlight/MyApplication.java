/*
 * Runs once per process, before any activity. It initializes OkGo, then picks a photo directory:
 * on external storage if that is mounted, otherwise under the app's files dir, and makes sure the
 * directory exists. It then initializes the SDK modules, stores the Ghosty instance in the static
 * field that FlashLightActivity reads, wakes the notification router when present, and configures
 * Umeng and the X5 environment.
 */
package com.valvovo.flashlight;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import api.notifitbx.Router_Notifitbx;

import com.lanvenor.ghosty.Ghosty;
import com.dotools.umlibrary.UmengTracker;
import com.valvovo.flashlight.manager.AppPaths;
import com.valvovo.flashlight.manager.FileHelper;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import common.SdkModules;

import java.io.File;

public class MyApplication extends Application {
	public static Ghosty ghosty;

	@Override
	public void onCreate() {
		super.onCreate();
		OkGo.getInstance().init(this);
		// 外部存储可用空间（KB），未挂载时为-1
		long size=-1;
		 if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
	            File path=Environment.getExternalStorageDirectory();
	            StatFs stat=new StatFs(path.getPath());
	            long blockSize=stat.getBlockSize();
	            long availableBlocks=stat.getAvailableBlocks();
	             // Blocks are multiplied before dividing, in long arithmetic. For example, 1000
	             // free blocks × 4096 bytes / 1024 = 4000 KB.
	             size=availableBlocks*blockSize/1024;
	             Log.d("","可用的block数目：:"+availableBlocks+",剩余空间:"+size+"KB");
	        }
		 // size stays -1 only when storage is unmounted. A mounted card with no free space gives 0
		 // and still selects the external directory.
		 if(size!=-1){
			 AppPaths.photoDir = Environment.getExternalStorageDirectory() + File.separator + "iDoTorch";
		 }else{
			 AppPaths.photoDir = getFilesDir().getPath() + File.separator + "iDoTorch";
		 }
        FileHelper.ensureDirectory();
		
		SdkModules.initialize(getResources(),getApplicationContext(),getPackageName());
		
		// This must be set before FlashLightActivity is first initialized, because that class
		// copies the field into its own static field.
		ghosty = Ghosty.getInstance(this);
		if (Router_Notifitbx.getInstance() != null) {
			Router_Notifitbx.getInstance().wakeNotification(this);
		}
		
		// 友盟初始化
		UmengTracker.INSTANCE.init(this);
		UmengTracker.INSTANCE.applyDefaultSettings();
		UmengTracker.INSTANCE.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		
		QbSdk.initX5Environment(getApplicationContext(), null);
	}

	@Override
	public void onTerminate() {
        super.onTerminate();
	}
}
