// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Performs one request, with retries, and returns its 2xx answer.
 */
public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
