/*
 * Soft-reference singleton for an implementation loaded by class name, which exposes ad-list
 * loading for clean, gift and exit-splash uses. Load methods report through LoadCallBack, and the
 * getters return the loaded lists. getInstance returns null when the class cannot be created.
 */
package api.flashlight;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class API_TX {
    public static String clazz = "api.flashlight.Gdt_flashlight";
    private static SoftReference<API_TX> instance;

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

    /**
     * Public mutable flag that defaults to true and is not read anywhere in this class.
     */
    public static boolean sFlagOn = true;

    /**
     * adCount is the number of items requested. Results arrive through callBack rather than a
     * return value.
     */
    public abstract void loadCleanApply(Context context, int adCount, LoadCallBack callBack);
    public abstract void loadGiftApply(Context context, int adCount, LoadCallBack callBack);
    public abstract void loadExitSplash(Context context, int adCount, LoadCallBack callBack);
    public abstract ArrayList<API_TX_NativeBean> getnativeCleanRefapplyList();
    public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

    /**
     * Completion listener for the load methods. onGDTLoadedList carries a raw List with no element
     * type.
     */
    public interface LoadCallBack {
        void onGDTLoadSuccessed();
        void onGDTLoadFailed();
        void onGDTLoadedList(List apply);
    }

    public interface NativeCallBack {

        void onGDTLoaded(List adList);

        void onGDTStatusChanged(Object status);

        /**
         * rn is passed through as an int alongside the error object, and onNoGDT receives the same
         * value.
         */
        void onGDTError(Object adError, int rn);

        void onNoGDT(int rn);
    }
}
