// Stand-in for the X5 browser engine's CookieSyncManager (com.tencent.smtt.sdk, served by no registry):
// hands on to android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class CookieSyncManager {
    private final android.webkit.CookieSyncManager manager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        this.manager = manager;
    }

    public static CookieSyncManager createInstance(Context context) {
        return new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
    }

    /** Throws IllegalStateException until createInstance has run, as android.webkit's does. */
    public static CookieSyncManager getInstance() {
        return new CookieSyncManager(android.webkit.CookieSyncManager.getInstance());
    }

    public void sync() {
        manager.sync();
    }
}
