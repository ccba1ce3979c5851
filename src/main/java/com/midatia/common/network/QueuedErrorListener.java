/*
 * Error handler for requests replayed from the persistent queue. On status 404, 401 or 422 it
 * reports the request to NetworkManager through safeRequestSucceed, as if it had succeeded; other
 * statuses and errors without a response skip that step.
 */
package com.midatia.common.network;

import com.android.volley.error.VolleyError;

public class QueuedErrorListener extends DefaultErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse != null && (error.networkResponse.statusCode == 404 ||
                error.networkResponse.statusCode == 401 ||
                error.networkResponse.statusCode == 422)) {
            NetworkManager manager = NetworkManager.getInstance();
            manager.safeRequestSucceed(getRequest());
        }
        super.onErrorResponse(error);
        // Runs after the default handling for every error, in the same way that
        // QueuedSuccessHandler ends with processorUnlock.
        NetworkManager.getInstance().processorUnlock();
    }
}
