/*
 * Saves the preOrderUrl string from a success response in Preferences, then passes the response on
 * to the base handler.
 */
package com.midatia.common.network;

import com.midatia.db.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets preorder link
 */
public class PreorderLinkSuccessHandler extends SuccessHandler {

    PreorderLinkSuccessHandler() {
        super(null);
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing preOrderUrl key only prints the stack trace; the stored URL stays unchanged
        // and the base handler still receives the response.
        try {
            Preferences.setPreorderUrl(response.getString("preOrderUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onResponse(response);
    }

}
