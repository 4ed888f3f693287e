/*
 * Start-up helpers: fill the server URL and screen size in Constants, set up the image loader
 * once, and name downloaded APKs. initBoxServerUrlVersion must run before any RqConfig request,
 * which builds its URL from Constants.SERVER_URL.
 */
package com.dt.idobox.global;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.MessageDigest;

public class IUtils {
	/** 初始化和服务端通信地址和服务端版本号 */
	public static void initBoxServerUrlVersion(Context context) {
		// Gives BOX_SERVER followed by "v1/". The context is unused.
		Constants.SERVER_URL = Constants.BOX_SERVER + Constants.SERVER_VERSION + "/";
	}

	/** 初始化图片加载器 */
	public static void initImageLoaderConfig(Context context) {
		// The check keeps repeated calls on the first configuration. The application context keeps
		// the loader from holding an activity.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/** 获取屏幕宽度和高度 */
	public static void initScreenSize(Context context) {
		// The pixel sizes are those of the orientation at the time of the call.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Constants.SCREEN_WIDTH = metrics.widthPixels;
		Constants.SCREEN_HEIGHT = metrics.heightPixels;
	}

	/** 下载APK的文件名：包名加版本号的MD5（十六进制）加 ".apk" */
	public static String getMD5APKName(String packageName, String versionCode) {
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((packageName + versionCode).getBytes("UTF-8"))) {
				// Each of the 16 digest bytes gives two hex digits, so the name is 32 characters
				// plus ".apk".
				name.append(String.format("%02x", b & 0xff));
			}
			return name.append(".apk").toString();
		} catch (Exception e) {
			// If hashing fails, the name is the plain concatenation: "com.a" with "12" gives
			// "com.a12.apk".
			return packageName + versionCode + ".apk";
		}
	}
}
