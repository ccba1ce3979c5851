// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import java.util.Map;

/**
 * Raw HTTP answer: status, headers (names case-insensitive) and body.
 */
public class NetworkResponse {
    /**
     * Volley's NetworkResponse also has notModified and networkTimeMs, but this stub has neither.
     */
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "NetworkResponse{statusCode=" + statusCode + ", headers=" + headers + '}';
    }
}
