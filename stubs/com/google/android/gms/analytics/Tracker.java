/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics-impl, not served by the
 * registry): an analytics service, not rebuilt. It keeps its fields and accepts hits.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String clientId, String trackingId) {
        fields.put("&cid", clientId);
        if (trackingId != null) fields.put("&tid", trackingId);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void setSessionTimeout(long sessionTimeout) {
    }

    public void send(Map<String, String> params) {
        // Only logs the hit, where Google Analytics queues it and sends it to its servers.
        Log.d("GAv4", "hit " + params);
    }
}
