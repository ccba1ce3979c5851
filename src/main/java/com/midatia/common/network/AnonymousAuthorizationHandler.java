/*
 * Handles a successful anonymous-authorization response. It resets the install source, stores the
 * returned device hash and token in NetworkManager, clears the re-authorizing flag and then
 * releases queued API events. It never calls super.onResponse, so a listener given to the
 * constructor is not notified.
 */
package com.midatia.common.network;

import android.util.Log;

import com.midatia.common.events.ApiEvents;

import org.json.JSONException;
import org.json.JSONObject;

public class AnonymousAuthorizationHandler extends SuccessHandler{

    private static final String TAG = "AnonymousAuthorizationH";

    protected AnonymousAuthorizationHandler() {
        super(null);
    }

    protected AnonymousAuthorizationHandler(SuccessListener listener) {
        super(listener);
    }

    public void onResponse(JSONObject response) {
        try {
            NetworkManager networkManager = NetworkManager.getInstance();
            networkManager.requests().resetInstallSrc();

            // getString throws JSONException when the key is missing. Control then jumps to the
            // catch, so no token is stored, the re-authorizing flag is not cleared and queued
            // events are not released.
            String deviceHash = response.getString("deviceHash");
            if (deviceHash != null){
                networkManager.setDeviceHash(deviceHash);
            }

            String tmpToken = response.getString("token");

            Log.d(TAG, "onResponse: we have token");
            networkManager.updateToken(tmpToken, "");
            Log.d("Re Authorizing", "AnonymousAuthorizationHandler");
            networkManager.setReAuthorizing(false);
            networkManager.setNeedRegisterc2dm(networkManager.isNeedRegisterc2dm());

            // Runs only after the new token has been stored and re-authorization marked finished.
            ApiEvents.dequeue();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
