/*
 * Volley request that parses its response body as a JSON object, inflating gzip bodies first, and
 * hands the result to a listener. It carries mutable params and headers maps that NetworkManager's
 * preprocessing rewrites before sending, plus a queue id, last send time, token and request type
 * used when tracking queued requests.
 */
package com.midatia.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Кастомизированный запрос
 */
public class NetworkRequest extends Request<JSONObject> {
    /**
     * Stays -1 until setQueueId assigns one.
     */
    protected long queueId = -1;
    /**
     * Compared with the current time by NetworkManager's resend check; 0 makes the request old
     * enough to resend on any pass.
     */
    protected long lastRequestTime = 0;
    /**
     * Set only by the second constructor; with the first it stays null, which is what the
     * completion log then shows.
     */
    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    private int requestType = -1;
    private String token = "";
    private Response.Listener<JSONObject> listener;

    public NetworkRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                          DefaultErrorListener errorListener) {
        // errorListener must not be null here, because setRequest is called on it without a check.
        super(method, url, errorListener);
        errorListener.setRequest(this);

        this.listener = listener;
        if (params == null) {
            this.params = new HashMap<>();

        } else {
            this.params = params;
        }
        // Starts empty, so preprocessing adds an Authorization header to such a request only when
        // it is sent as a safe request.
        this.headers = new HashMap<>();

        this.setShouldCache(false);
    }

    public NetworkRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                          SuccessHandler listener, DefaultErrorListener errorListener) {
        super(method, url, errorListener);

        if (errorListener != null) {
            errorListener.setRequest(this);
        }
        this.listener = listener;
        if (params == null) {
            this.params = new HashMap<>();
        } else {
            this.params = params;
        }
        this.url = url;
        if (headers == null) {
            this.headers = new HashMap<>();
        } else {
            this.headers = headers;
        }
        // Each listener that is present is given this request.
        if (listener != null) {
            listener.setRequest(this);
        }
        this.setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a new map on each call: base headers first, then this request's own, so an own
        // header replaces a base one with the same key.
        Map<String, String> mapHeaders = new HashMap<>();

        if (super.getHeaders() != null) for (Map.Entry<String, String> entry : super.getHeaders().entrySet()) {
            mapHeaders.put(entry.getKey(), entry.getValue());
        }

        if (this.headers != null) for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            mapHeaders.put(entry.getKey(), entry.getValue());
        }
        return mapHeaders;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = "";

            // Decompresses only when Content-Encoding is exactly gzip; any other body is decoded
            // as UTF-8 directly.
            if (response.headers.containsKey("Content-Encoding") ? response.headers.get("Content-Encoding").equals("gzip") : false) {
                GZIPInputStream gzin = null;
                InputStreamReader isr = null;

                try {
                    gzin = new GZIPInputStream(new ByteArrayInputStream(response.data));
                    isr = new InputStreamReader(gzin, "utf-8");
                    StringBuilder sb = new StringBuilder();
                    int ch;
                    // Reads one char at a time until the reader returns -1.
                    while ((ch = isr.read()) >= 0) {
                        sb.append((char) ch);
                    }
                    // Assigned only after the full read, so on an IOException jsonString stays
                    // empty, JSONObject parsing fails and a ParseError is returned.
                    jsonString = sb.toString();
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (gzin != null) {
                        try {
                            gzin.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                jsonString = new String(response.data, "utf-8");
            }

            // truncating response data to 1 K for the log
            String truncatedString = jsonString.substring(0, Math.min(1024, jsonString.length()));
            // Logs at most the first 1024 characters of the body.
            VolleyLog.d("request completed! URL= %s , data start: %s", url, truncatedString);
            // A body that is not a JSON object yields a ParseError instead of success.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // The listener must be set by delivery time; it receives the parsed object.
        this.listener.onResponse(response);
    }

    public long getQueueId() {
        return queueId;
    }

    public void setQueueId(long queueId) {
        this.queueId = queueId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Set by preprocessing to the token placed in the Authorization header.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
