// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import java.util.Map;

/**
 * Response cache of a RequestQueue; only the entry type is used, since the app caches nothing.
 */
public interface Cache {

    /**
     * Volley's Entry also has etag, TTL and expiry members, but this one has only body and
     * headers.
     */
    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
    }
}
