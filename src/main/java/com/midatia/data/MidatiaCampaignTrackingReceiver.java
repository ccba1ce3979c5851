/*
 * Handles the install-referrer broadcast. It URL-decodes the referrer extra, stores whether the
 * install counts as organic along with the referrer, and pushes a one-time install event through
 * ApiEvents. It then forwards the same intent to the analytics and tracker receivers. The stored
 * report-sent flag limits the event to the first broadcast, except in debug builds, where it is
 * sent again each time.
 */
package com.midatia.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.mobileapptracker.Tracker;
import com.midatia.ApplicationMidatia;
import com.midatia.common.DebugHelper;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.NetworkManager;
import com.midatia.db.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MidatiaCampaignTrackingReceiver extends BroadcastReceiver {
    private static final String TAG = "MidatiaCampaignTrackingReceiver";

    static final String ACTION = "com.android.vending.INSTALL_REFERRER";

    CampaignTrackingReceiver googleReceiver = new CampaignTrackingReceiver();
    Tracker matReceiver = new Tracker();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION)) {


            // Starts empty, so a missing extra, like a null one, falls into the organic branch
            // through TextUtils.isEmpty.
            String referrer = "";
            try {
                referrer = intent.getExtras().getString("referrer");
                if (referrer != null) {
                    // For example "a%3Db" becomes "a=b". If decoding throws, referrer keeps the
                    // raw value read above.
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(referrer)) {
                // Type and referrer are stored on every non-organic broadcast, before the
                // once-only check.
                Preferences.setInstallType(ApplicationMidatia.getInstance(), "none_organic");
                Preferences.setInstallReferrer(ApplicationMidatia.getInstance(), referrer);
                if (!Preferences.getInstallReportSent() || DebugHelper.isDebug(context)) {
                    NetworkManager.getInstance().reAuthorize();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("referrer", referrer);
                        ApiEvents.pushApiEvent("ga_none_organic_install", obj.toString());
                        // Set only after the event is pushed, so a JSONException leaves it unset
                        // and a later broadcast reports again.
                        Preferences.setInstallReportSent(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!Preferences.getInstallReportSent() || DebugHelper.isDebug(context)) {
                    ApiEvents.pushApiEvent("ga_organic_install", "");
                    Preferences.setInstallReportSent(true);
                    // In the organic branch, type and referrer are stored only together with the
                    // report.
                    Preferences.setInstallType(ApplicationMidatia.getInstance(), "organic");
                    Preferences.setInstallReferrer(ApplicationMidatia.getInstance(), "");
                }
            }

            // Forwarding happens for every matching broadcast, after this receiver's own handling
            // and whichever branch ran.
            googleReceiver.onReceive(context, intent);
            matReceiver.onReceive(context, intent);
        }
    }
}
