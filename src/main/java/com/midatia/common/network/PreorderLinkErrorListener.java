package com.midatia.common.network;

import com.android.volley.error.VolleyError;
import com.midatia.db.Preferences;

/**
 * Falls back to the default preorder link when the server answers 404
 */
public class PreorderLinkErrorListener extends DefaultErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkManager.getInstance();
        super.onErrorResponse(error);
        // Only a 404 replaces the stored preorder URL. Other errors leave the previous value in
        // place.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            Preferences.setPreorderUrl("http://preorder.example/pre-order");
        }
    }
}
