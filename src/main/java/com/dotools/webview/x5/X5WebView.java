package com.dotools.webview.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 web view of the in-app browser and the H5 box, made in code or inflated from a layout.
 * Scripts are on, as the pages' bridges and javascript: calls need them.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The engine's small-window mode. The page is drawn at whatever size the view is given, so
     * there is nothing to switch.
     */
    public static void setSmallWebViewEnabled(boolean enabled) {
    }

    /** Told when a page has finished loading. */
    public interface WebViewCallBack {
        void onPageFinished();
    }

    /** Lets the web view load each link itself and tells its callback of each finished page. */
    public static class MyWebViewClient extends WebViewClient {
        private final WebViewCallBack mCallBack;

        public MyWebViewClient(WebViewCallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mCallBack.onPageFinished();
        }
    }
}
