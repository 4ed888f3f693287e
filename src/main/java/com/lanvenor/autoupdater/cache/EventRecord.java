package com.lanvenor.autoupdater.cache;

import java.util.HashMap;

/**
 * One cached event as AnalyticsEventCache stores it: its name mapped to its attributes (null for none).
 */
final class EventRecord extends HashMap<String, Object>
{
    EventRecord(String eventName, HashMap<String, String> attributes)
    {
        put(eventName, attributes);
    }
}
