// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

/**
 * Builds a cache entry from an answer.
 */
public class HttpHeaderParser {

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        // Volley also sets the etag and expiry fields from the headers.
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return entry;
    }
}
