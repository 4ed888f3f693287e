package api.beautyC.importTX.bean;

import android.view.View;

/**
 * One native ad as the beautyC routers hand it out, whatever SDK delivered it.
 */
public interface SDKBeanAPI_NativeData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);

    int getAPPStatus();

    int getProgress();

    long getDownloadCount();

    int getAPPScore();

    double getAPPPrice();
}
