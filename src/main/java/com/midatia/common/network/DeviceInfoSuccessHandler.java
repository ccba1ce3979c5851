/*
 * Reads the "device" object from a device-info response, then hands the response to the base
 * handler whether or not that object was present; a missing object only prints a stack trace.
 */
package com.midatia.common.network;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoSuccessHandler extends SuccessHandler {

    DeviceInfoSuccessHandler(SuccessListener listener) {
        super(listener);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject device = response.getJSONObject("device");
            device.optString("city");
            device.optString("regions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onResponse(response);
    }
}
