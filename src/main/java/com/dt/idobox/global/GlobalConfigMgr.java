package com.dt.idobox.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.dt.idobox.bean.SwitchVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * What the box server's configs said, kept across starts: the app config (APK cache size and time),
 * the switch config (a serialized SwitchVO), the rate config and the time of the last rating request,
 * and the time that fixes the notification's place.
 */
public class GlobalConfigMgr {
	private static final String PREFS_FILE = "idobox_config";
	private static final String SWITCH_FILE = "idobox_switch";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	public static int getCacheAPKDirSize(Context context) {
		return prefs(context).getInt("cacheApkSize", Constants.CACHEAPKSIZE);
	}

	public static int getCacheAPKTime(Context context) {
		return prefs(context).getInt("cacheApkTime", Constants.CACHEAPKTIME);
	}

	public static void setAppConfig(Context context, int cacheApkSize, int cacheApkTime) {
		prefs(context).edit().putInt("cacheApkSize", cacheApkSize).putInt("cacheApkTime", cacheApkTime).apply();
	}

	/** The stored switch config, or the defaults of SwitchVO while none has come. */
	public static SwitchVO getSwitchVO(Context context) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), SWITCH_FILE)))) {
			return (SwitchVO) in.readObject();
		} catch (Exception e) {
			return new SwitchVO();
		}
	}

	public static void setSwitchVO(Context context, SwitchVO switchVO) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), SWITCH_FILE)))) {
			out.writeObject(switchVO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 是否已评分 */
	public static boolean getIsRank(Context context) {
		return prefs(context).getBoolean("isRank", false);
	}

	public static void setIsRank(Context context, boolean isRank) {
		prefs(context).edit().putBoolean("isRank", isRank).apply();
	}

	/** 上次请求评分的时间（秒），0 为从未 */
	public static long getLastRankAlertTime(Context context) {
		return prefs(context).getLong("lastRankAlertTime", 0);
	}

	public static void setLastRankAlertTime(Context context, long seconds) {
		prefs(context).edit().putLong("lastRankAlertTime", seconds).apply();
	}

	/** 通知栏位置：通知的时间（毫秒），0 为尚未设定 */
	public static long getNotifiPosition(Context context) {
		return prefs(context).getLong("notifiPosition", 0);
	}

	public static void setNotifiPosition(Context context, long millis) {
		prefs(context).edit().putLong("notifiPosition", millis).apply();
	}
}
