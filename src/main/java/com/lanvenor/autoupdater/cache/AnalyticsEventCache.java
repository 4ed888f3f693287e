/*
 * Keeps analytics events in private shared preferences as one JSON array string and replays them
 * later. saveEvent reads the array, appends a record and writes the whole array back; replayEvents
 * reads it, turns each stored object into event-name-to-attributes maps, sends each to the
 * callback, then deletes the stored key. loadEvents is the shared read step for both and never
 * returns null.
 */
package com.lanvenor.autoupdater.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenor.autoupdater.AutoUpdater;
import com.lanvenor.autoupdater.utils.Logger;
import com.pelverix.body.SharedPreferencesCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件缓存处理器
 *
 */
public final class AnalyticsEventCache
{
    private static final String PREFERENCE_NAME = "icon_build_events";
    private static final String PREFERENCE_KEY_EVENTS = "ICON_EVENTS_KEY";

    /**
     * Converts a flat JSON object into a string map in key iteration order; each value goes
     * through String.valueOf, so 5 becomes "5" and a nested object becomes its JSON text. A key
     * whose lookup throws is logged and skipped, and null input gives null.
     */
    private static HashMap<String, String> toStringMap(JSONObject jsonObject)
    {
        if (jsonObject == null)
            return null;

        HashMap<String, String> map = new LinkedHashMap<>();

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = jsonObject.get(key);
                map.put(key, String.valueOf(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Maps each key to the string map of its value when that value is a JSON object, and to null
     * otherwise; replayEvents reads null as an event without attributes.
     */
    private static HashMap<String, HashMap<String, String>> toNestedMap(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        HashMap<String, HashMap<String, String>> map = new LinkedHashMap<>();

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject) {
                    map.put(key, toStringMap(jsonObject.getJSONObject(key)));
                } else {
                    map.put(key, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static void replayEvents(Context context, AutoUpdater.AnalyticsCallback analyticsCallback)
    {
        // Without a callback the stored events stay in place, so a later call that has one can
        // still replay them.
        if (analyticsCallback == null) {
            Logger.warn("EventsCache", "analyticsCallback is not registered, ignored!");
            return;
        }
        JSONArray loadEvents = loadEvents(context);
        Logger.debug("EventsCache", "restored events(" + loadEvents.length() + "): " + loadEvents.toString());

        // Example: a stored object {"VersionUpdateCheck":{"a":"1"}} leads to capture(context,
        // "VersionUpdateCheck", {a=1}), while {"X":5} leads to capture(context, "X"). An array
        // entry that is not an object is logged and skipped.
        for (int i = 0; i < loadEvents.length(); i++) {
            JSONObject event;
            try {
                event = loadEvents.getJSONObject(i);
                HashMap<String, HashMap<String, String>> map = toNestedMap(event);
                Iterator<String> eventNames = map.keySet().iterator();
                while (eventNames.hasNext()) {
                    String eventName = eventNames.next();
                    HashMap<String, String> eventValue = map.get(eventName);
                    if (eventValue == null) {
                        analyticsCallback.capture(context, eventName);
                    } else {
                        analyticsCallback.capture(context, eventName, eventValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The key is removed after every replay, including entries that failed to parse, so those
        // entries are dropped.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        SharedPreferencesCompat.apply(editor.remove(PREFERENCE_KEY_EVENTS));
    }

    /**
     * Missing or unparsable stored text yields an empty array, so callers can use length() without
     * a null check.
     */
    private static JSONArray loadEvents(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String storedVal = sp.getString(PREFERENCE_KEY_EVENTS, null);
        JSONArray result;
        try {
            if (storedVal == null) {
                result = new JSONArray();
            } else {
                result = new JSONArray(storedVal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = new JSONArray();
        }
        return result;
    }

    public static void saveEvent(Context context, String eventName, HashMap<String, String> attributes)
    {
        JSONArray events = loadEvents(context);
        EventRecord eventRecord = new EventRecord(eventName, attributes);
        events.put(new JSONObject(eventRecord));

        // The whole array is rewritten on each save, so the stored text grows with every event
        // until replayEvents clears it.
        String eventsJson = events.toString();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        SharedPreferencesCompat.apply(editor.putString(PREFERENCE_KEY_EVENTS, eventsJson));
    }
}
