/*
 * Stand-in for MobileAppTracker (the MAT attribution SDK, com.mobileapptracker; no version is
 * served by the registry): an ad-attribution service, not rebuilt. It accepts the calls.
 */
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
    private static final String TAG = "MobileAppTracker";
    private static MobileAppTracker instance;
    private String googleUserId;

    private MobileAppTracker() {
    }

    public static synchronized MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        if (instance == null) instance = new MobileAppTracker();
        return instance;
    }

    public void setGoogleUserId(String googleUserId) {
        this.googleUserId = googleUserId;
    }

    public void setReferralSources(Activity activity) {
    }

    public void measureSession() {
        // Only logs, where the MAT SDK records the session with its servers.
        Log.d(TAG, "session of " + googleUserId);
    }
}
