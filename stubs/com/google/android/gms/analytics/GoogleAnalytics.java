/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl, not served by
 * the registry): an analytics service, not rebuilt. It hands out trackers that accept the calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final String clientId;

    private GoogleAnalytics(Context context) {
        // One client id per install, as the "&cid" field of every tracker.
        SharedPreferences prefs = context.getSharedPreferences("ga_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("cid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("cid", id).apply();
        }
        clientId = id;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(clientId, trackingId);
    }

    /** The configuration resource is not read; the tracker has no tracking id. */
    public Tracker newTracker(int configResId) {
        // Google Analytics reads the tracking id and other settings from that XML resource.
        return new Tracker(clientId, null);
    }
}
