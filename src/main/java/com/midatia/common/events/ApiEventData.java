/*
 * One analytics event, as kept in the on-disk queue and turned to and from JSON with Gson.
 * eventCreationTime holds epoch milliseconds; it gives the age sent with the event and the time
 * shown by toString.
 */
package com.midatia.common.events;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ApiEventData {
    @SerializedName("eventType")
    public String eventType;
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("eventCreationTime")
    public long eventCreationTime;
    @SerializedName("eventJsonData")
    public String eventJsonData;
    @SerializedName("attachPath")
    public String[] attachPath;

    public String serialize() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "Type: " + eventType + " created: " + new Date(eventCreationTime).toString();
    }

    /**
     * Returns null instead of throwing when the text is not a valid event, so callers must check
     * for null.
     */
    public static ApiEventData deSerialize(String serialized) {
        Gson gson = new Gson();
        ApiEventData apiEventData = null;
        try {
            apiEventData = gson.fromJson(serialized, ApiEventData.class);
        } catch (Throwable e) {
            Log.e("ApiEventData", "error decoding data. Left old format?");
        }
        return apiEventData;
    }
}
