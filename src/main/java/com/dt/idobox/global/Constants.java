/*
 * Server address, config defaults, channel, screen size and download directory, held as static
 * fields that the box's code shares.
 */
package com.dt.idobox.global;

import android.os.Environment;

public class Constants {
	/** 服务端地址：应用、开关和评分配置 */
	public static final String BOX_SERVER = "http://box.example/";
	/** 服务端接口版本号，是每个请求路径的一部分 */
	public static final String SERVER_VERSION = "v1";
	/** BOX_SERVER 与 SERVER_VERSION，由 IUtils.initBoxServerUrlVersion 设定 */
	public static String SERVER_URL;
	/** 缓存APK目录大小（MB），应用配置未到时的值 */
	public static int CACHEAPKSIZE = 50;
	/** 缓存APK时间（天），应用配置未到时的值 */
	public static int CACHEAPKTIME = 7;
	/** 应用商店渠道号，请求时带上 */
	public static String UMENGCHANNEL = "";
	/**
	 * Size in pixels, 0 until IUtils.initScreenSize fills it from the display metrics.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/** 下载的APK目录 */
	public static String DOWNDIR = Environment.getExternalStorageDirectory().getPath() + "/idobox/apk/";
}
