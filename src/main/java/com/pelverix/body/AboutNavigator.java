/*
 * Keeps one shared instance, created lazily with double-checked locking, that opens the about
 * screen using the context held by that instance.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.Intent;

public class AboutNavigator {

    public volatile static AboutNavigator instance;

    private Context context;

    public AboutNavigator(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; later calls return the existing instance and ignore
     * their argument.
     */
    public static AboutNavigator getInstance(Context context) {
        if (instance == null) {
            synchronized (AboutNavigator.class) {
                if (instance == null) {
                    instance = new AboutNavigator(context);
                }
            }
        }
        return instance;
    }

    public final void openAboutActivity() {
        Intent intent = new Intent(context, AboutActivity.class);
        // Android needs this flag to start an activity from a context that is not itself an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
