// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.error.AuthFailureError;

import java.io.IOException;

/**
 * Makes one HTTP exchange and returns whatever the server answered.
 */
public interface HttpStack {
    /**
     * Volley's version of this method also takes extra headers.
     */
    NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError;
}
