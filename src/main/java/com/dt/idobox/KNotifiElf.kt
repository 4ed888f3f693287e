/*
 * A process-wide singleton that prepares the notification box. Construction sets up the server
 * address and version. initPlatform must then be called to set up image loading, the notification
 * position and the download manager. It also copies cache and channel settings into Constants,
 * starts background requests for app, switch and rating config, and shows the week-day
 * notification. The remaining methods pass the stored context to notification helpers.
 */
package com.dt.idobox

import android.content.Context
import android.os.AsyncTask
import com.vallelia.dlmgr.manager.DownloadService
import com.dt.idobox.global.Constants
import com.dt.idobox.global.GlobalConfigMgr
import com.dt.idobox.global.IUtils
import com.dotools.utils.ChannelUtils
import com.dt.idobox.noti.INotifiMgr
import com.dt.idobox.noti.INotification
import com.dt.idobox.task.RqAppConfig
import com.dt.idobox.task.RqRateConfig
import com.dt.idobox.task.RqSwitchConfig
import com.dt.idobox.utils.TimeUtil
import com.dt.idobox.weekday.IWDNotification

class KNotifiElf(private val mContext: Context) {


	init {
		// 初始化和服务端通信地址和服务端版本号
		IUtils.initBoxServerUrlVersion(mContext)
	}

	/**
	 * 初始化平台配置
	 */
	fun initPlatform() {
		// 初始化图片加载器
		IUtils.initImageLoaderConfig(mContext)
		// 确保小图标位置
		INotifiMgr.mkSurePosition(mContext)

		// 初始化下载 管理器
		DownloadService
				.getDownloadManager(mContext)

		// 缓存大小
		Constants.CACHEAPKSIZE = GlobalConfigMgr.getCacheAPKDirSize(mContext)
		// 缓存时间
		Constants.CACHEAPKTIME = GlobalConfigMgr.getCacheAPKTime(mContext)
		// 应用商店渠道号
		Constants.UMENGCHANNEL = ChannelUtils
				.getChannel(mContext)
		// 获取屏幕宽度和高度
		IUtils.initScreenSize(mContext)
		// 初始化一些在request中使用的配置
		initRq()
		// 周日报弹窗
		IWDNotification.showWeekDayNoti(mContext)
	}

	/**
	 * 向服务端请求应用配置、开关配置和评分配置
	 */
	private fun initRq() {
		// 请求应用配置
		val rqAppConfig = RqAppConfig(
				mContext)
		// The pool executor lets these requests run in parallel instead of queueing behind other
		// AsyncTasks on the default serial executor.
		rqAppConfig.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

		// 请求开关配置
		val rqSwitchConfig = RqSwitchConfig(
				mContext)
		rqSwitchConfig.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

		rqRankForMarket()
	}

	/**
	 * 唤醒通知栏
	 */
	fun wakeNotification() {
		INotifiMgr.wakeUpNotifi(mContext)
	}

	/**
	 * 请求五星
	 */
	fun rqRankForMarket() {
		val isRank = GlobalConfigMgr.getIsRank(mContext)
		// The rating config is requested only while the user has not rated and the last rating
		// alert was not on the same day as now.
		if (!isRank) {
			var last = GlobalConfigMgr
					.getLastRankAlertTime(mContext)
			// Milliseconds are divided by 1000, so the current time is passed to checkSameDay in
			// seconds.
			val currentTimeSeconds = System.currentTimeMillis() / 1000
			val isSame = TimeUtil.checkSameDay(last,
					currentTimeSeconds)
			if (!isSame) {
				val rqRateConfig = RqRateConfig(mContext)
				rqRateConfig
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
			}
		}
	}

	/**
	 * 显示应用内通知栏消息
	 */
	fun showINotification() {
		INotification.showINotification(mContext)
	}

	companion object {

		/**
		 * 通知栏跳转到应用内部
		 */
		val JUMP_INNER_APP = 0
		/**
		 * 从通知栏跳转
		 */
		var JUMP_FROM_NOTIFCATION = 1

		@Volatile
		var instance: KNotifiElf? = null

		/**
		 * 获取单例
		 */
		fun getInstance(context: Context): KNotifiElf {
			// Double-checked locking on the @Volatile field creates one instance. The context from
			// the first call is kept for the life of the process, and contexts from later calls
			// are ignored.
			if (null == this.instance) {
				synchronized(KNotifiElf::class.java) {
					if (null == this.instance) {
						this.instance = KNotifiElf(
								context)
					}
				}
			}
			return this.instance!!
		}
	}
}
