/*
 * Stand-in for Google Tag Manager's DataLayer (play-services-tagmanager, not served by the
 * registry): it accepts the pushed events.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.Map;

public class DataLayer {

    DataLayer() {
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        // Only logged, where Tag Manager fires the tags that match.
        Log.d("GoogleTagManager", "event " + eventName + " " + update);
    }
}
