/*
 * Folder-box ad loader resolved by class name into a soft-referenced singleton that may be null.
 * loadTuijianGDT reports through NativeGDTCallBack, while the gift and exit-splash loads report
 * through LoadGDTCallBack. One getter exposes the loaded list.
 */
package api.folderbox;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class API_TX {
    /**
     * Changing this only takes effect the next time getInstance has to create an instance.
     */
    public static String clazz = "api.folderbox.Gdt_folderbox";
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
     * This is the only method here that takes NativeGDTCallBack. Results come back through that
     * listener.
     */
    public abstract void loadTuijianGDT(Context context, int adCount, NativeGDTCallBack callBack);

    public abstract void loadGiftApplyGDT(Context context, int adCount, LoadGDTCallBack callBack);

    public abstract void loadExitSplashGDT(Context context, int adCount, LoadGDTCallBack callBack);

    public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

    public interface NativeGDTCallBack {

        void onGDTLoaded(List adList);

        void onGDTStatusChanged(Object status);

        /**
         * Unlike the other packages' interfaces of the same name, onGDTError and onNoGDT carry no
         * arguments.
         */
        void onGDTError();

        void onNoGDT();
    }

    public interface LoadGDTCallBack {
        void onGDTLoadSuccessed();

        void onGDTLoadFailed();

        void onGDTLoadedList(List apply);
    }
}
