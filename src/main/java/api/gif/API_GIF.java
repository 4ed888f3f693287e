/*
 * Soft-referenced singleton for a gift/GIF component created by class name, which yields null when
 * the class cannot be instantiated. The string constants are codes that identify which entry to
 * show or which open type to use. giftExecute starts the work, setOnGiftListener receives load and
 * show results, and showBtn and showGif render an entry by code into a caller's view.
 */
package api.gif;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public abstract class API_GIF {
    /**
     * The default class lies outside this package, so it must be present in the app for
     * getInstance to return non-null.
     */
    public static String clazz = "com.ralrotro.two.box.GifManager_Api";
    private static SoftReference<API_GIF> instance;

    /**
     * 单例方法
     */
    public static synchronized API_GIF getInstance() {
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
                instance = new SoftReference<>((API_GIF) ob);
                return (API_GIF) ob;
            }
        }
        return null == instance ? null : instance.get();
    }

    /**
     * Fixed codes passed as gift_code or compared by the implementation. Their values must match
     * the strings the implementation expects.
     */
    public static final String TEST_CODE = "test";
    public static final String CALCULATOR_LICAI_CODE = "calculate00";//理财
    public static final String OPEN_TYPE_WEBVIEW = "webview";//打开类型WEBVIEW
    public static final String OPEN_TYPE_BROWSER = "browser";//打开类型浏览器
    public static final String COMPASS_ACCOUNT_CODE = "compass00";//风水罗盘
    public static final String CALCULATOR_ACCOUNT_CODE = "calculate01";//记账
    public static final String NOTE_GIFT_CODE = "note00";
    public static final String WEATHER_CODE = "weather00";
    public static final String CLOCK_CODE = "clock_code";
    public static final String FLASHLIGHT_ICON_CODE = "Light00";//闪光灯小游戏
    public static final String EASYSOFT_CODE = "easysoft00";
    public static final String TYPE_BUTTON = "button";
    public static final String TYPE_ICON = "icon";
    /**
     * 文件夹的空间管理入口
     * */
    public static final String LOCKFOLDER = "lockfolder";
    /**
     * 拆为盒子应用的空间管理入口
     * */
    public static final String SPECIALLOCKFOLDER = "speciallockfolder";


    public abstract void giftExecute(Context context);//开始执行

    /**
     * This returns a boxed Integer, so callers that unbox it should check for null.
     */
    public abstract Integer gteNowGifShowIndex();//获得当前样式索引

    public abstract Integer gteNowBtnShowIndex();//获得当前按钮索引

    /**
     * 礼物加载监听
     */
    public interface OnGiftListener {
        void loadDataSuccess();//加载礼物数据成功

        void loadDataFailed();//加载礼物数据失败

        void showGiftSuccess();//显示礼物成功

        void showGiftFailed();//显示礼物失败
    }

    /**
     * Renders the entry for gift_code into the supplied Button. showGif does the same for an
     * ImageView.
     */
    public abstract void showBtn(String gift_code, Button button);
    public abstract void showGif(String gift_code, ImageView imageView);
    /**
     * 设置礼物监听加载
     */
    public abstract void setOnGiftListener(OnGiftListener OnGiftListener);
}
