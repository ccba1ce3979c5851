/*
 * Single-method callback that SuccessHandler calls with the JSON of a successful answer.
 */
package com.midatia.common.network;

import org.json.JSONObject;

/**
 * Callback told about a successful request, with its JSON answer.
 */
public interface SuccessListener {
    void onRequestCompleted(JSONObject response);
}
