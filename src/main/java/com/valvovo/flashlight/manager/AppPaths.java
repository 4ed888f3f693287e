/*
 * Static mutable settings shared across the app; photoDir names the folder photos are saved to.
 */
package com.valvovo.flashlight.manager;

/**
 * 应用路径配置类
 */
public final class AppPaths {
	/** 照片存储目录 */
	public static String photoDir;

	public static String channel;

	public static boolean flashSupported;
}
