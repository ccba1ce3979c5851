/*
 * Collects the parts of an HTTP request through chained setters, each of which returns the
 * builder, and turns them into a NetworkRequest with build(). build() makes a plain
 * NetworkRequest, or a MultipartEntityRequest when a file path was set. It then applies a fixed
 * retry policy, the request type and the token. Setter order matters in one place:
 * setSuccessListener changes whichever handler is current at that moment, so a later
 * setSuccessHandler call replaces that handler and its listener.
 */
package com.midatia.common.network;

import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;

public class NetworkRequestBuilder {

    /**
     * Socket timeout in milliseconds, given to DefaultRetryPolicy here and also by
     * QueuedRequestHelper when it rebuilds stored requests.
     */
    static final int MY_SOCKET_TIMEOUT_MS = 30000;

    private HashMap<String, String> params = new HashMap<String, String>(); // POST data map.
    private HashMap<String, String> headers = new HashMap<String, String>(); // Additional headers.
    private String url = "";
    private int requestMethod = 0;
    /**
     * Stays -1 until setRequestType is called and is copied unchanged onto the built request.
     */
    private int requestType = -1;
    /**
     * Null means no upload; any non-null path makes build() create a multipart request.
     */
    private String file = null;
    private String accessToken = "";

    public NetworkRequestBuilder addParam(String paramName, String paramValue) {
        params.put(paramName, paramValue);
        return this;
    }

    public NetworkRequestBuilder addHeader(String headerName, String headerValue) {
        headers.put(headerName, headerValue);
        return this;
    }

    public NetworkRequestBuilder setUrl(String requestUrl) {
        this.url = requestUrl;
        return this;
    }

    public NetworkRequestBuilder setToken(String token) {
        this.accessToken = token;
        return this;
    }

    /**
     * Default handler with a null listener, so setSuccessListener has an object to attach to even
     * when setSuccessHandler is never called.
     */
    private SuccessHandler successHandler = new SuccessHandler(null);

    public NetworkRequestBuilder setSuccessHandler(SuccessHandler successHandler) {
        this.successHandler = successHandler;
        return this;
    }

    public NetworkRequestBuilder setSuccessListener(SuccessListener successListener) {
        // Changes the current handler instead of replacing it; a later setSuccessHandler discards
        // the listener set here.
        this.successHandler.setListener(successListener);
        return this;
    }

    public NetworkRequestBuilder setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    private DefaultErrorListener errorListener = null;

    public NetworkRequestBuilder setErrorListener(DefaultErrorListener errorListener) {
        // A null argument is ignored, which keeps any listener set earlier.
        if (errorListener != null) {
            this.errorListener = errorListener;
        }
        return this;
    }

    NetworkRequest build() {
        // Falls back to a DefaultErrorListener when none was supplied; the fallback is stored in
        // the field, so a second build() reuses the same instance.
        if (errorListener == null) {
            errorListener = new DefaultErrorListener();
        }
        NetworkRequest request;
        if (file == null) {
            request = new NetworkRequest(requestMethod, url, params, headers, successHandler,
                    errorListener);
        } else {
            request = new MultipartEntityRequest(requestMethod, url, params, headers,
                    successHandler, errorListener, file);
        }
        // Initial timeout of 30000 ms, one retry and backoff multiplier 2.0. Volley's
        // DefaultRetryPolicy grows the timeout by timeout*multiplier before retrying, so the retry
        // gets 30000 + 60000 = 90000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                1,
                2.0f));
        request.setRequestType(requestType);
        request.setToken(accessToken);
        return request;
    }

    public NetworkRequestBuilder setFile(String filePath) {
        file = filePath;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public NetworkRequestBuilder setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field, including the token value and the toString output of both handlers.
        return "NetworkRequestBuilder{"
                + "params=" + params + ", " +
                "headers=" + headers + ", " +
                "url='" + url + '\'' +
                ", requestMethod=" + requestMethod +
                ", requestType=" + requestType +
                ", file='" + file + '\'' +
                ", token='" + accessToken + '\'' +
                ", successHandler=" + successHandler +
                ", errorListener=" + errorListener + '}';
    }
}
