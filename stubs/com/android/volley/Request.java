// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request: subclasses parse the answer and deliver the result; errors go to the
 * ErrorListener.
 */
public abstract class Request<T> {

    /**
     * Volley also defines PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH and DEPRECATED_GET_OR_POST,
     * while this stub has only GET and POST.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Responses are never cached here, so the flag has no effect.
     */
    public void setShouldCache(boolean shouldCache) {
    }

    /**
     * Volley takes any RetryPolicy here and returns the request for chaining, while this stub
     * takes only DefaultRetryPolicy and returns nothing.
     */
    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * The params, form-encoded in UTF-8; null when there are none.
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Volley's cancel() and isCanceled() are public, but here they are package-private, so code
     * outside com.android.volley cannot call them.
     */
    void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    /**
     * Sends this request through network and parses the answer; any failure becomes an error
     * response.
     */
    Response<T> perform(Network network) {
        try {
            return parseNetworkResponse(network.performRequest(this));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (RuntimeException e) {
            return Response.error(new VolleyError(e));
        }
    }

    /**
     * Hands the result or the error on, unless this request was cancelled.
     */
    void deliver(Response<T> response) {
        if (canceled) {
            return;
        }
        if (response.isSuccess()) {
            deliverResponse(response.result);
        } else {
            deliverError(response.error);
        }
    }
}
