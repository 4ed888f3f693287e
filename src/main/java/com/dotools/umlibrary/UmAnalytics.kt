/*
 * Hands analytics calls to MobclickAgent under several object names that the app's modules call.
 * Event calls pass the event id, and a string map where one is given, straight through. Page calls
 * pair a named page start or end with a session resume or pause on the context. UmEventReporter,
 * UmEventTracker, UmEventLogger, AnalyticsHelper and EventReporter forward every call to
 * UmAnalytics, so a change there reaches them too. UmengHelper and UMPageStats call MobclickAgent
 * directly and each carries only one half of that pairing.
 */
package com.dotools.umlibrary

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Analytics, handed on to Umeng's MobclickAgent. The app's modules call it under several names;
 * each object below is one of those names for the same work.
 */
object UmAnalytics {
    @JvmStatic fun onEvent(context: Context, eventId: String) = MobclickAgent.onEvent(context, eventId)
    @JvmStatic fun onEventMap(context: Context, eventId: String, map: Map<String, String>) =
        MobclickAgent.onEvent(context, eventId, map)
    /**
     * Goes through onEventMap, so both names record an event in the same way.
     */
    @JvmStatic fun onEventWithParams(context: Context, eventId: String, map: Map<String, String>) = onEventMap(context, eventId, map)
    /**
     * The page is started before the session resumes. Pass the same name to onActivityPause, which
     * ends that page before pausing the session.
     */
    @JvmStatic fun onActivityResume(context: Context, name: String) {
        MobclickAgent.onPageStart(name)
        MobclickAgent.onResume(context)
    }
    @JvmStatic fun onActivityPause(context: Context, name: String) {
        MobclickAgent.onPageEnd(name)
        MobclickAgent.onPause(context)
    }
    /**
     * These are aliases of the activity pair, so a page resume or pause also resumes or pauses the
     * session.
     */
    @JvmStatic fun onPageResume(context: Context, name: String) = onActivityResume(context, name)
    @JvmStatic fun onPagePause(context: Context, name: String) = onActivityPause(context, name)
}

object UmengTracker {
    /**
     * The context is unused. Only the session gap is set: 30000 ms, which is 30 seconds.
     */
    @JvmStatic fun init(context: Context) = MobclickAgent.setSessionContinueMillis(30000L)
    /**
     * Turns off the library's own activity timing, which leaves page time to the explicit
     * onPageStart and onPageEnd calls in this file.
     */
    @JvmStatic fun applyDefaultSettings() = MobclickAgent.openActivityDurationTrack(false)
    @JvmStatic fun setScenarioType(context: Context, type: MobclickAgent.EScenarioType) =
        MobclickAgent.setScenarioType(context, type)
    @JvmStatic fun onEvent(context: Context, eventId: String) = UmAnalytics.onEvent(context, eventId)
    @JvmStatic fun onActivityResume(context: Context, name: String) = UmAnalytics.onActivityResume(context, name)
    @JvmStatic fun onActivityPause(context: Context, name: String) = UmAnalytics.onActivityPause(context, name)
}

object UmengHelper {
    /**
     * Records only the session resume or pause, with no page name. Page time needs UMPageStats or
     * UmAnalytics as well.
     */
    @JvmStatic fun onResume(context: Context) = MobclickAgent.onResume(context)
    @JvmStatic fun onPause(context: Context) = MobclickAgent.onPause(context)
}

object UmEventReporter {
    @JvmStatic fun onEvent(context: Context, eventId: String) = UmAnalytics.onEvent(context, eventId)
}

object UmEventTracker {
    @JvmStatic fun onEvent(context: Context, eventId: String) = UmAnalytics.onEvent(context, eventId)
}

object UmEventLogger {
    @JvmStatic fun logEvent(context: Context, eventId: String) = UmAnalytics.onEvent(context, eventId)
}

object AnalyticsHelper {
    @JvmStatic fun onEvent(context: Context, eventId: String) = UmAnalytics.onEvent(context, eventId)
    @JvmStatic fun onEventWithMap(context: Context, eventId: String, map: Map<String, String>) =
        UmAnalytics.onEventMap(context, eventId, map)
}

object EventReporter {
    @JvmStatic fun report(context: Context, eventId: String) = UmAnalytics.onEvent(context, eventId)
    @JvmStatic fun reportWithParams(context: Context, eventId: String, map: Map<String, String>) =
        UmAnalytics.onEventMap(context, eventId, map)
}

/**
 * Records page start and end only, with no session resume or pause.
 */
object UMPageStats {
    @JvmStatic fun onPageStart(name: String) = MobclickAgent.onPageStart(name)
    @JvmStatic fun onPageEnd(name: String) = MobclickAgent.onPageEnd(name)
}
