/*
 * Handles an error on an anonymous-authorization request. It first runs the default error
 * handling, then asks NetworkManager to authorize again, but only when the device reports a
 * connection.
 */
package com.midatia.common.network;

import android.util.Log;

import com.android.volley.error.VolleyError;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BaseActionBarActivity;

public class AnonymousAuthentificationErrorListener extends DefaultErrorListener {

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        NetworkManager networkManager = NetworkManager.getInstance();
        Log.d("Re Authorizing", "AnonymousAuthentificationErrorListener");
        // Offline, no retry is attempted, so a failed authorization stays failed until something
        // else triggers one.
        if (BaseActionBarActivity.isConnected(ApplicationMidatia.getInstance()))
            networkManager.reAuthorize();
    }

}
