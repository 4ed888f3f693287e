// Stand-in for the maker's Ghosty library, outside code whose work the callers don't show (they only
// get an instance and run it) and that no registry serves: run() does nothing.
package com.lanvenor.ghosty;

import android.content.Context;

public final class Ghosty {
    private static Ghosty instance;

    private Ghosty() {
    }

    public static synchronized Ghosty getInstance(Context context) {
        if (instance == null) {
            instance = new Ghosty();
        }
        return instance;
    }

    public void run() {
    }
}
