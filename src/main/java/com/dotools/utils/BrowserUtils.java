/*
 * Opens a URL with an ACTION_VIEW intent. NEW_TASK lets a context that is not an activity start
 * it.
 */
package com.dotools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtils {
    /** Opens url in the system's browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
