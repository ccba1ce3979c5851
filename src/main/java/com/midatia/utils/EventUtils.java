/*
 * Sends analytics. gaEvent records a user-category event in Google Analytics and forwards the same
 * action to ApiEvents. The pushGtm methods build a Tag Manager data-layer map, name the screen
 * with a string resource looked up from the activity name, and push the map through
 * pushGtmEventInternal, which adds a user id derived from the stored phone number. Error events
 * also go to Flurry.
 */
package com.midatia.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.midatia.ApplicationMidatia;
import com.midatia.common.events.ApiEvents;
import com.midatia.db.Preferences;
import com.dorvolor.R;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    private static final String TAG = EventUtils.class.getSimpleName();
    public static final String UNKNOWN = "Unknown";

    public static void gaEvent(String action) {
        ApplicationMidatia app = ApplicationMidatia.getInstance();
        Tracker tracker = app.getTracker(ApplicationMidatia.TrackerName.APP_TRACKER);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(app.getString(R.string.ga_category_user))
                .setAction(action)
                .build());
        ApiEvents.pushApiEvent(action, "");
    }


    /**
     * Shifts each character code of the stored phone number up by 49, so '0' (48) becomes 'a' (97)
     * and '9' becomes 'j'. An empty or missing number gives an empty string.
     */
    private static String getEncodedNumber() {
        String sequence = Preferences.getPlainPhone();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(sequence)) {
            for (int i = 0; i < sequence.length(); i++) {
                sb.append(((char) (sequence.charAt(i) + 49)));
            }
        }
        return sb.toString();
    }


    public static void pushGtmViewEvent(String activityName) {
        Map<String, Object> event = new HashMap<>();
        setActivityName(activityName, event, "screen");
        pushGtmEventInternal("screenView", event);

    }

    private static void setActivityName(String activityName, Map<String, Object> event, String key) {
        event.put(key, getLocalizedActivityName(activityName));
    }

    /**
     * The activity name is used as a string resource name. getIdentifier returns 0 when no string
     * has exactly that name, and the label then falls back to Unnamed.
     */
    public static String getLocalizedActivityName(String activityName) {
        ApplicationMidatia app = ApplicationMidatia.getInstance();
        int strId = app.getResources().getIdentifier(activityName, "string", app.getPackageName());

        if (strId != 0) {
            return app.getString(strId);
        } else {
            return "Unnamed";
        }
    }

    private static void pushGtmEventInternal(String eventName, Map<String, Object> event) {
        // This overwrites any user_id already in the map, so a caller's own value never reaches
        // the data layer.
        event.put("user_id", getEncodedNumber());
        TagManager tagManager = TagManager.getInstance(ApplicationMidatia.getInstance());
        DataLayer dataLayer = tagManager.getDataLayer();
        dataLayer.pushEvent(eventName, event);
        Log.d(TAG, "GTM event sent with name =" + eventName);
    }

    public static void pushGtmError(Activity source, String location, String type, String name) {

        // A null activity is reported under the name Unknown, which then goes through the same
        // string lookup as any other name.
        String activityName = source != null ? source.getClass().getSimpleName() : UNKNOWN;
        pushGtmError(activityName, location, type, name);
    }

    public static void pushGtmError(String activityName, String location, String type, String name) {
        Map<String, Object> dataLayer = new HashMap<>();
        dataLayer.put("error_name", name);
        dataLayer.put("error_location", location);
        dataLayer.put("error_type", type);
        setActivityName(activityName, dataLayer, "error_screen");
        pushGtmEventInternal("qiwi_bonus_error", dataLayer);
        // Flurry receives the error type, a message joining the activity name with the location,
        // and a new Exception that only carries the error name and is never thrown.
        FlurryAgent.onError(type, activityName + " error place: " + location, new Exception(name));
    }

    /**
     * This overload puts the same fields as the String version, but takes the screen name from the
     * activity's class simple name.
     */
    public static void pushGtmEvent(Activity source, String action, String type, String label) {
        Map<String, Object> dataLayer = new HashMap<>();
        dataLayer.put("action", action);
        dataLayer.put("action_type", type);
        dataLayer.put("action_label", label);
        String activityName = source != null ? source.getClass().getSimpleName() : UNKNOWN;
        setActivityName(activityName, dataLayer, "screen");
        pushGtmEventInternal("qiwi_bonus_event", dataLayer);
    }

    public static void pushGtmEvent(String activity, String action, String type, String label) {
        Map<String, Object> dataLayer = new HashMap<>();
        dataLayer.put("action", action);
        dataLayer.put("action_type", type);
        dataLayer.put("action_label", label);
        setActivityName(activity, dataLayer, "screen");
        pushGtmEventInternal("qiwi_bonus_event", dataLayer);
    }
}
