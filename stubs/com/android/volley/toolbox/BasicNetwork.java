// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.toolbox;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.error.NetworkError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Runs requests on an HttpStack. A timeout is retried as the request's retry policy allows; a
 * failed connection gives NetworkError, and an answer outside 2xx a VolleyError holding it.
 */
public class BasicNetwork implements Network {
    private final HttpStack httpStack;

    public BasicNetwork(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        while (true) {
            NetworkResponse response;
            try {
                response = httpStack.performRequest(request);
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError(e));
                continue;
            } catch (IOException e) {
                throw new NetworkError(e);
            }
            if (response.statusCode < 200 || response.statusCode > 299) {
                // Any status outside 2xx gives a plain VolleyError at once here, where Volley
                // retries 401 and 403 under the retry policy as AuthFailureError.
                throw new VolleyError(response);
            }
            return response;
        }
    }
}
