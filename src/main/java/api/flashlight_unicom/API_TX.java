/*
 * Variant of the flashlight ad loader with its own default implementation class. It uses the same
 * reflective, soft-referenced singleton, which yields null when creation fails. Loads for gift and
 * exit-splash report through LoadGDTCallBack, and one getter returns the loaded list.
 */
package api.flashlight_unicom;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class API_TX {
    /**
     * Changing this only takes effect the next time getInstance has to create an instance.
     */
    public static String clazz = "api.flashlight_unicom.Gdt_flashlight";
    private static SoftReference<API_TX> instance;
    /**
     * Public static flag that defaults to true. This class only declares it.
     */
    public static boolean sFlagOn = true;

    /**
     * 单例方法
     */
    public static synchronized API_TX getInstance() {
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
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (null != ob) {
                instance = new SoftReference<>((API_TX) ob);
                return (API_TX) ob;
            }
        }
        return null == instance ? null : instance.get();
    }

    public abstract void loadGiftApplyGDT(Context context, int adCount, LoadGDTCallBack callBack);

    public abstract void loadExitSplashGDT(Context context, int adCount, LoadGDTCallBack callBack);

    public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

    /**
     * Declared here but taken by no method in this class. Errors carry an int rn next to the error
     * object.
     */
    public interface NativeGDTCallBack {

        void onGDTLoaded(List adList);

        void onGDTStatusChanged(Object status);

        void onGDTError(Object adError, int rn);

        void onNoGDT(int rn);
    }

    /**
     * Callback passed to both load methods. The loaded list arrives untyped through
     * onGDTLoadedList.
     */
    public interface LoadGDTCallBack {
        void onGDTLoadSuccessed();

        void onGDTLoadFailed();

        void onGDTLoadedList(List apply);
    }
}
