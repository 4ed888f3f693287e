// Stand-in for the X5 browser engine's WebChromeClient (com.tencent.smtt.sdk, served by no registry): the
// callbacks that the stand-in WebView hands on from android.webkit's chrome client.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int progress) {
    }
}
