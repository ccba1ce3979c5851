/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (not in any served
 * play-services-analytics): an analytics service, not rebuilt. It takes the install referrer.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs, where Analytics stores the referrer for campaign hits.
        Log.d("GAv4", "campaign " + intent.getStringExtra("referrer"));
    }
}
