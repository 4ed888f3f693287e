// Stand-in for the X5 browser engine's WebViewClient (com.tencent.smtt.sdk, served by no registry): the
// callbacks that the stand-in WebView hands on from android.webkit's client.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** False lets the web view load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
