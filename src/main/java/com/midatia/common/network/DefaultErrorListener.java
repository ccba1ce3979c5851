/*
 * Logs failed Volley requests and reacts according to the kind of failure. The owning
 * NetworkRequest is attached through setRequest, and onErrorResponse reads its request type, token
 * and URL. It clears the requesting flag for typed requests and decodes the server's error body
 * with parceResponseData. It also triggers re-authorisation on a 401 and records coupon download
 * failures in Preferences. NetworkDialogErrorListener calls onErrorResponse first and then shows
 * its own dialog.
 */
package com.midatia.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.NetworkError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.midatia.common.Const;
import com.midatia.db.Preferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public class DefaultErrorListener implements Response.ErrorListener {
    private static final String TAG = DefaultErrorListener.class.getSimpleName();
    /**
     * volatile so a request set on one thread is visible to the thread delivering the error.
     */
    private volatile NetworkRequest request;

    /**
     * Decoded body of the last HTTP error response; stays null for timeouts, network errors and
     * errors without a response.
     */
    private String responceData;

    public DefaultErrorListener() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (request != null)
            Log.d(TAG, "REQUEST URL " + request.url + '\n' + '\n' + (request.headers != null ? "\nHEADERS : " + request.headers.toString() : "HEADERS IS NULL") + "\n\n\nPARAMS : " + request.params.toString() + "\n\nERROR : " + error.toString());
        else if (error != null)
            Log.d(TAG, "REQUEST IS NULL \nERROR : " + error.toString());
        else Log.d(TAG, "REQUEST IS NULL \nERROR IS NULL");
        NetworkManager network = NetworkManager.getInstance();
        int requestType = getRequest().getRequestType();
        // Only non-negative request types have their in-progress flag cleared in NetworkManager.
        if (requestType >= 0) {
            network.checkAndSetRequesting(requestType, false);
        }
        // Timeouts and connection failures carry no server reply and are only logged with their
        // URL; every other error is checked for an HTTP response.
        if (!(error instanceof TimeoutError) && !(error instanceof NetworkError)) {
            boolean responseError = error.networkResponse != null;
            Log.e(TAG, "error.networkResponse != null : " + responseError);
            if (responseError) {
                try {
                    responceData = parceResponseData(error.networkResponse);
                    Log.e(TAG, "request ERROR: " + responceData, error);
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "No utf8?!? ", e);
                    // A missing UTF-8 charset is treated as fatal rather than logged and ignored.
                    throw new RuntimeException("No utf8?!? ", e);
                }
                Log.e(TAG, "error.networkResponse status code: " + error.networkResponse.statusCode);
                if (error.networkResponse.statusCode == 401) {
                    String token = getRequest().getToken();
                    // Re-authorisation runs only when no token is held or the failing request used
                    // the current one. For example, if the request carried token A but
                    // NetworkManager already holds B, the 401 is stale and ignored. The auth-lost
                    // notice is flagged only for a logged-in user.
                    boolean tokenSame = TextUtils.isEmpty(network.getToken()) || network.getToken().equals(token);
                    if (tokenSame) {
                        if (network.isLoggedIn())
                            Preferences.setNeedShowAuthLost(true);
                        network.reAuthorize();
                    }
                }
            }
        } else {
            String url = getRequest().getUrl();
            Log.e(TAG, "network ERROR: " + url, error);
        }
        // Checked for every error kind, timeouts included, by URL prefix.
        if (getRequest().getUrl().startsWith(Const.Urls.SPECIAL_OFFERS_URI_21)) {
            Preferences.setCouponsDownloadError(true);
        }
    }

    /**
     * Returns the response body as text. With a "Content-Encoding" header of exactly "gzip", the
     * data is inflated and read as UTF-8 one character at a time, and an IOException gives an
     * empty string. With no such header or another encoding, the raw bytes are decoded as UTF-8,
     * and null data gives an empty string.
     */
    public static String parceResponseData(NetworkResponse networkResponse) throws UnsupportedEncodingException {
        String parsed;
        if (networkResponse.headers != null && networkResponse.headers.containsKey("Content-Encoding")) {
            boolean compressed = networkResponse.headers.get("Content-Encoding").equals("gzip");
            if (compressed) {
                InputStreamReader reader = null;
                GZIPInputStream gStream = null;
                try {
                    ByteArrayInputStream bs = new ByteArrayInputStream(networkResponse.data);
                    gStream = new GZIPInputStream(bs);
                    reader = new InputStreamReader(gStream, "utf-8");
                    StringBuilder sb = new StringBuilder();
                    int read = reader.read();
                    while (read >= 0) {
                        sb.append((char) read);
                        read = reader.read();
                    }
                    parsed = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    parsed = "";
                } finally {
                    if (gStream != null)
                        try {
                            gStream.close();
                        } catch (IOException e) {
                        }
                    if (reader != null)
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                }
            } else {
                parsed = networkResponse.data != null ? new String(networkResponse.data, "utf-8") : new String();
            }
        } else {
            parsed = networkResponse.data != null ? new String(networkResponse.data, "utf-8") : new String();
        }
        return parsed;
    }

    public NetworkRequest getRequest() {
        return request;
    }

    void setRequest(NetworkRequest request) {
        this.request = request;
    }

    public String getResponceData() {
        return responceData;
    }
}
