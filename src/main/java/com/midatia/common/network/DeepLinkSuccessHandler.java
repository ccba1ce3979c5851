/*
 * Passes the deep-link response straight to the base SuccessHandler with no handling of its own.
 */
package com.midatia.common.network;

import org.json.JSONObject;

public class DeepLinkSuccessHandler extends SuccessHandler {


    DeepLinkSuccessHandler(SuccessListener listener) {
        super(listener);
    }


    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);

    }


}
