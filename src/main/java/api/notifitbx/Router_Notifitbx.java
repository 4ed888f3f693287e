package api.notifitbx;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Router of the notification toolbox: the implementation is created by reflection from the class
 * named in clazz; getInstance returns null when it cannot be created.
 */
public abstract class Router_Notifitbx {
    public static String clazz = "api.notifitbx.Notifitbx_API";
    private static SoftReference<Router_Notifitbx> instance;

    /**
     * 单例方法
     */
    public static synchronized Router_Notifitbx getInstance() {
        if (null == instance || instance.get() == null) {
            Object ob = null;
            try {
                ob = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (null != ob) {
                instance = new SoftReference<>((Router_Notifitbx) ob);
                return (Router_Notifitbx) ob;
            }
        }
        return null == instance ? null : instance.get();
    }

    /** 唤醒通知栏 */
    public abstract void wakeNotification(Context context);

    /** 初始化平台配置 */
    public abstract void initPlatform(Context context);

    /** 显示应用内通知栏消息 */
    public abstract void showINotification(Context context);
}
