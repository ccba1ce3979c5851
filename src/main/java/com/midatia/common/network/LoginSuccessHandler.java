/*
 * Takes the session token from a login response. When it is non-empty and differs from
 * NetworkManager's current token, it installs it with updateToken and requests device info. A
 * response without a token prints a stack trace and changes nothing, and the base handler receives
 * the response in every case.
 */
package com.midatia.common.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSuccessHandler extends SuccessHandler {

    private final static String TAG = LoginSuccessHandler.class.getSimpleName();
    protected String token = null;

    public LoginSuccessHandler() {
        super();
    }

    LoginSuccessHandler(SuccessListener listener) {
        super(listener);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            token = response.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(token) && !token.equals(NetworkManager.getInstance().getToken())) { // получаем данные после входа
            NetworkManager.getInstance().updateToken("", token);
            NetworkManager.getInstance().requests().getDeviceInfo(null);
        }
        super.onResponse(response);

    }

}
