/*
 * Loads weather ads through an implementation created by reflection from clazz and held softly, so
 * it is recreated once collected. A caller gets it from getInstance, calls loadGDT with a context,
 * an ad count, an app id and a position id, and receives either a list of API_TX_NativeBean or a
 * bare failure through LoadGDTCallBack.
 */
package api.weather;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Reflective singleton like the API_TX routers; getInstance returns null when clazz cannot be
 * created.
 */
public abstract class Weather_API_TX {
    public static String clazz = "api.weather.TX_weather";
    private static SoftReference<Weather_API_TX> instance;

    /**
     * 单例方法
     */
    public static synchronized Weather_API_TX getInstance() {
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
            // Only a successful creation replaces the stored reference. After a failure the old,
            // possibly cleared reference stays, and the final return gives null.
            if (null != ob) {
                instance = new SoftReference<>((Weather_API_TX) ob);
                return (Weather_API_TX) ob;
            }
        }
        return null == instance ? null : instance.get();
    }

    public abstract void loadGDT(Context context, int adCount, String appId, String posId, LoadGDTCallBack callBack);

    public interface LoadGDTCallBack {
        void onGDTLoadSuccessed(ArrayList<API_TX_NativeBean> list);

        void onGDTLoadFailed();
    }
}
