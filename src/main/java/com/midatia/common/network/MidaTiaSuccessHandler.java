/*
 * Success handler that passes its listener and every JSON response straight to SuccessHandler,
 * adding no behaviour of its own.
 */
package com.midatia.common.network;

import org.json.JSONObject;

/**
 * Response success handler
 */
public class MidaTiaSuccessHandler extends SuccessHandler {

    public MidaTiaSuccessHandler(SuccessListener listener) {
        super(listener);
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
    }
}
