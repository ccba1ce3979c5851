/*
 * On a successful code confirmation, copies the temporary phone number into the authenticated
 * phone number, then runs LoginSuccessHandler's handling.
 */
package com.midatia.common.network;

import com.midatia.db.Preferences;

import org.json.JSONObject;

public class CodeConfirmationHandler extends LoginSuccessHandler {

    CodeConfirmationHandler(SuccessListener listener) {
        super(listener);
    }

    public void onResponse(JSONObject response) {
        Preferences.setAuthPhoneNumber(Preferences.getTempPhoneNumber());
        super.onResponse(response);
    }
}
