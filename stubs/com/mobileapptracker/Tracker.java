/*
 * Stand-in for MobileAppTracker's install-referrer receiver (com.mobileapptracker, not served by
 * the registry): an ad-attribution service, not rebuilt. It takes the referrer.
 */
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tracker extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs, where MAT records the install referrer.
        Log.d("MobileAppTracker", "referrer " + intent.getStringExtra("referrer"));
    }
}
