/*
 * Shows one special offer in FragmentSpecOffer and sends usage events for it, each tagged with the
 * hash from the starting intent's "coupon_hash" extra.
 */
package com.midatia;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;
import com.midatia.common.events.ApiEvents;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySpecOffer extends BaseActionBarActivity {
    private static final String TAG = "ActivitySpecOffer";

    @Override
    public Fragment createFragment() {
        return new FragmentSpecOffer();
    }

    /**
     * Reports an action on the shown offer, e.g. "offer_coupon_show", with the offer's hash.
     */
    public void sendMetrics(String action) {
        JSONObject metric = new JSONObject();
        try {
            // When the extra is missing, getStringExtra returns null, and put with a null value
            // removes the key, so the event is sent without offer_id.
            metric.put("offer_id", getIntent().getStringExtra("coupon_hash"));
            ApiEvents.pushApiEvent(action, metric.toString());
        } catch (JSONException x) {
            Log.e(TAG, "Metrics not sent!", x);
        }
    }
}
