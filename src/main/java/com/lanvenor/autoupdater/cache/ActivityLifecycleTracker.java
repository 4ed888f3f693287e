/*
 * Flushes cached analytics events whenever an activity is paused or resumed, by handing the
 * application context and callback to AnalyticsEventCache.replayEvents; the other lifecycle
 * callbacks do nothing. Trackers are kept one per application context in a static map and created
 * lazily by getInstance.
 */
package com.lanvenor.autoupdater.cache;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.lanvenor.autoupdater.AutoUpdater;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity生命周期跟踪器
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    private Context context;
    private AutoUpdater.AnalyticsCallback callback;

    /**
     * Keyed by application context, so activities of the same app share one tracker; entries are
     * never removed.
     */
    private static final Map<Context, ActivityLifecycleTracker> instances = new HashMap<>();

    /**
     * Returns null for a null context. Otherwise it uses the application context as the key and
     * reuses any existing tracker, so a callback passed on a later call is ignored and only the
     * first one is kept.
     */
    public static synchronized ActivityLifecycleTracker getInstance(Context context, AutoUpdater.AnalyticsCallback callback)
    {
        if (context == null) {
            return null;
        }
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            ActivityLifecycleTracker instance = instances.get(appContext);
            if (instance == null) {
                instance = new ActivityLifecycleTracker(appContext, callback);
                instances.put(appContext, instance);
            }
            return instance;
        }
    }

    private ActivityLifecycleTracker(Context context, AutoUpdater.AnalyticsCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle outState)
    {
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
    }

    @Override
    public final void onActivityStopped(Activity activity)
    {
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
        // Replays and clears any events saved since the last pause or resume.
        AnalyticsEventCache.replayEvents(context, callback);
    }

    @Override
    public final void onActivityResumed(Activity activity)
    {
        AnalyticsEventCache.replayEvents(context, callback);
    }
}
