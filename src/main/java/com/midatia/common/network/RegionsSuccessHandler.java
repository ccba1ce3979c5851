/*
 * Success handler for region requests that passes each response to SuccessHandler with a null
 * listener; RegionRefreshed is the callback type its constructor stores.
 */
package com.midatia.common.network;

import org.json.JSONObject;

/**
 * Response success handler for regions.
 */
public class RegionsSuccessHandler extends SuccessHandler {

    private static final String TAG = "RegionsSuccessHandler";

    private final RegionRefreshed regionRefreshed;

    RegionsSuccessHandler(RegionRefreshed callback) {
        super(null);
        this.regionRefreshed = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
    }

    public interface RegionRefreshed {
        void refreshedSuccess(boolean success);
    }
}
