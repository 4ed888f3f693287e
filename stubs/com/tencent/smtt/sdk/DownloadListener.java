// Stand-in for the X5 browser engine's DownloadListener (com.tencent.smtt.sdk, served by no registry):
// android.webkit's listener under the engine's name.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
