/*
 * A Volley listener that forwards a successful JSON answer to a SuccessListener that can be
 * replaced, and remembers the NetworkRequest it belongs to. The listener can be given in the
 * constructor or later through setListener; the request can be set only from this package.
 */
package com.midatia.common.network;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success side of a NetworkRequest: passes the answer on to its SuccessListener, if one is set.
 */
public class SuccessHandler implements Response.Listener<JSONObject> {
    /**
     * volatile so the request assigned by setRequest is visible to the thread delivering the
     * answer.
     */
    private volatile NetworkRequest request;
    private volatile SuccessListener listener;

    public SuccessHandler() {

    }

    public SuccessHandler(SuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        // With no listener set, the answer is dropped without notice.
        if (listener != null) {
            listener.onRequestCompleted(response);
        }
    }

    public NetworkRequest getRequest() {
        return request;
    }

    /**
     * Package-private, so only classes of this network package can bind the request.
     */
    void setRequest(NetworkRequest request) {
        this.request = request;
    }

    public SuccessListener getListener() {
        return listener;
    }

    public void setListener(SuccessListener listener) {
        this.listener = listener;
    }
}
