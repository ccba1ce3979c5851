/*
 * After the default error handling, clears the inCardSync flag on the request layer. This is the
 * same flag CardsRunnable clears at the end of a successful sync.
 */
package com.midatia.common.network;

import com.android.volley.error.VolleyError;

public class CardSyncErrorListener extends DefaultErrorListener {

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        NetworkManager networkManager = NetworkManager.getInstance();
        networkManager.requests().inCardSync = false;
    }
}
