/*
 * Replacement for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics is served, but its classes and
 * those of the common SDK it calls carry no stack map frames, so the JVM's verifier rejects them here). Only
 * the member the app calls: onEvent, which counts each event with its attributes, as the analytics SDK
 * would before sending them. The counts are kept in memory (the analytics server is not here).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** Records one event of the given id with its attributes. */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Map<String, String> event = new HashMap<>();
        if (map != null) {
            event.putAll(map);
        }
        event.put("__id", eventId);
        EVENTS.add(event);
    }
}
