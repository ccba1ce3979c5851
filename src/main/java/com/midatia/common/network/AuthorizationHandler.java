/*
 * Adds no handling of its own and passes every response straight to SuccessHandler; the
 * constructor is package-private.
 */
package com.midatia.common.network;

import org.json.JSONObject;

public class AuthorizationHandler extends SuccessHandler{

    AuthorizationHandler(SuccessListener listener) {
        super(listener);
    }

    public void onResponse(JSONObject response) {
        super.onResponse(response);
    }
}
