/*
 * Reflectively loads a download-manager implementation named by a class-name string and keeps it
 * in a soft-reference singleton. Callers reach all download features through the abstract methods.
 * DL_TYPE gives each download source a fixed integer code. logicDlTYPE turns a set of source flags
 * into one of those types.
 */
package api.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.SoftReference;

public abstract class API_DownloadMgr {
    /**
     * Read on every getInstance call that has to create an instance, so a change only matters
     * before the first creation or after the cached one is cleared. The named class needs an
     * accessible no-arg constructor and must extend this class, or the cast below throws
     * ClassCastException.
     */
    public static String clazz = "api.download.DlManager_API";
    /**
     * The garbage collector may clear this under memory pressure. The next getInstance then builds
     * a fresh instance, so state held by the old one is lost.
     */
    private static SoftReference<API_DownloadMgr> instance;

    /**
     * 单例方法
     */
    public static synchronized API_DownloadMgr getInstance() {
        // A new instance is created both when none was ever made and when the soft reference has
        // been cleared.
        if (null == instance || instance.get() == null) {
            Object ob = null;
            try {
                // Each caught failure below is only printed and leaves ob null. Exceptions thrown
                // by the constructor itself are not among the caught types.
                ob = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // The new object is returned directly rather than through the reference, so it cannot
            // be cleared between caching it and returning it.
            if (null != ob) {
                instance = new SoftReference<>((API_DownloadMgr) ob);
                return (API_DownloadMgr) ob;
            }
        }
        // This returns null when creation failed, whether the reference was never set or had been
        // cleared. Callers must null-check the result.
        return null == instance ? null : instance.get();
    }

    public abstract void startDLActivity(Context context);
    public abstract int getDownloadNoFinishCount(Context context);
    public abstract Intent getDlIntent(Context context);
    /**
     * 执行文件下载
     */
    public abstract void addNewDownload(String url, String label, String savePath, String appName,
                                        String applogo, boolean autoResume, RequestCallBack<File> callback, Context context);
    /**
     * 按传入类型执行文件下载
     * */
    public abstract void addNewDownload(String url, String label, String savePath, String appName,
                                        String applogo, boolean autoResume, RequestCallBack<File> callback, DL_TYPE mType, Context context);

    /**
     * 按传入类型执行文件下载
     * */
    public abstract void addNewDownload(String url, String label, String savePath, String appName,
                                        String applogo, boolean autoResume, RequestCallBack<File> callback, DL_TYPE mType, Context context, Activity mActivity);

    /**
     * 下载类型
     */
    public enum DL_TYPE {
        FRAME(0)/**
         * 外插
         */
        ,
        NOTI_TAB1(1)/**
         * 来自通知栏第一个页签
         */
        ,
        NOTI_TAB2(2)/**
         * 来自通知栏第二个页签
         */
        ,
        APP_TAB1(3)/**
         * 来自应用第一个页签
         */
        ,
        APP_TAB2(4)/**
         * 来自应用第二个页签
         */
        ,
        BANNER(5)/**
         * Banner
         */
        ,
        WEBVIEW(6)/**
         * 来自H5容器
         */
        ,
        FOLDER(7)/**
         * 文件夹的X广告
         */
        ,
        EXIT_GLITTER(8)/**
         * 来自退出闪屏
         */
        ,
        DLMGR_RE(9)/**
         * 来自文件夹的X广告直接跳转打开
         * */
        , Flash(10)/**
         * 主动闪屏
         * */
        ,
        H5BOX(11)/**
         * h5精品游戏栏
         * */
        ,
        OTHER(99)/**
         * 其他
         */;
        /**
         * Set by the constructor for every constant, so the 0 here is never seen. For example,
         * OTHER holds 99.
         */
        private int value = 0;

        private DL_TYPE(int value) {
            this.value = value;
        }

        /**
         * This overloads the compiler's valueOf(String). Codes that are not listed fall back to
         * APP_TAB1, so valueOf(12) or valueOf(-1) returns APP_TAB1 rather than failing.
         */
        public static DL_TYPE valueOf(int value) {
            switch (value) {
                case 0:
                    return FRAME;
                case 1:
                    return NOTI_TAB1;
                case 2:
                    return NOTI_TAB2;
                case 3:
                    return APP_TAB1;
                case 4:
                    return APP_TAB2;
                case 5:
                    return BANNER;
                case 6:
                    return WEBVIEW;
                case 7:
                    return FOLDER;
                case 8:
                    return EXIT_GLITTER;
                case 9:
                    return DLMGR_RE;
                case 10:
                    return Flash;
                case 11:
                    return H5BOX;
                case 99:
                    return OTHER;
                default:
                    return APP_TAB1;
            }
        }

        public final int value() {
            return this.value;
        }
    }

    public static DL_TYPE logicDlTYPE(boolean isGuZhu, boolean isBanner, boolean isTabOne, boolean isFromNotification, boolean isFromH5) {
        // Flags are tested in priority order: isBanner, then isGuZhu, then isFromH5, and only then
        // the tab and notification pair. For example, with isBanner, isGuZhu and isFromH5 false,
        // isTabOne true and isFromNotification true, the result is NOTI_TAB2. With isTabOne false
        // and isFromNotification false, the result is APP_TAB1.
        return isBanner ? DL_TYPE.BANNER : isGuZhu ? DL_TYPE.FRAME : isFromH5 ? DL_TYPE.WEBVIEW : isTabOne ? (isFromNotification ? DL_TYPE.NOTI_TAB2 : DL_TYPE.APP_TAB2) : (isFromNotification ? DL_TYPE.NOTI_TAB1 : DL_TYPE.APP_TAB1);
    }
}
