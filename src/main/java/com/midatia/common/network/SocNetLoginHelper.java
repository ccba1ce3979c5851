/*
 * After the base login handler has processed a response, starts a card sync with the app's current
 * cards if that handling left a non-null token.
 */
package com.midatia.common.network;

import com.midatia.ApplicationMidatia;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class SocNetLoginHelper extends LoginSuccessHandler {
    public SocNetLoginHelper() {
        super(null);
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        if (token != null) {
            final ApplicationMidatia app = ApplicationMidatia.getInstance();
            NetworkManager.getInstance().requests().syncCards(app.getCardDatas(), null);
        }
    }
}
