/*
 * Keeps pending network requests in the requests database table, so they outlive the process, and
 * keeps an in-memory Queue in step with that table. updateQueue either inserts a new row, storing
 * the request as JSON and recording the generated requestid on it, or only refreshes the stored
 * time. removeFromQueue deletes the row and the queue entry. restoreQueue reads every row back in
 * requestid order and rebuilds requests wired to QueuedSuccessHandler and QueuedErrorListener. All
 * database access holds the Database class lock, and every public method except updateTime is also
 * synchronized on this class.
 */
package com.midatia.common.network;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.midatia.common.Const;
import com.midatia.db.Database;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import net.sqlcipher.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helps to add requests to some app persistent state
 * Currently using entity in DB for that ;)
 */
public class QueuedRequestHelper {
    /**
     * Columns read back by restoreQueue: the row id, the JSON written by deflateRequst, and the
     * last attempt time in milliseconds.
     */
    private static final String[] fields = {
            "requestid",
            "requestdata",
            "lastrequest"};

    public static synchronized void updateQueue(final NetworkRequest request,
                                                final Queue<NetworkRequest> queue) {
        // The time is set on the in-memory request before either branch runs, so it is stamped
        // even if the database write then fails.
        final long time = new Date().getTime();
        request.lastRequestTime = time;
        // if request has created queueId, we need just to update it's time in db
        if (request.getQueueId() >= 0) {
            updateTime(request, time);
        } else {
            addToQueue(request, time, queue);
        }
    }

    private static void addToQueue(final NetworkRequest request, final long time,
                                   final Queue<NetworkRequest> queue) {
        final String requestData = deflateRequst(request);
        final ContentValues values = new ContentValues();
        values.put("requestdata", requestData);
        values.put("lastrequest", time);

        synchronized (Database.class) {
            Database db = Database.getInstance();
            try {
                // The value returned by insertData is used as ROWID to fetch the requestid column,
                // which later updates and deletes key on.
                final long itemId = db.insertData("requests", values);
                Cursor c = db.rawQuery("select requestid from requests where ROWID=?", "" + itemId);
                // If the lookup finds no row, the queue id keeps its old value, but the request is
                // still added to the queue below.
                if (c.moveToFirst()) {
                    request.setQueueId(c.getLong(c.getColumnIndex("requestid")));
                }
                c.close();
                // Reached only after the insert succeeded; an exception skips this line, so the
                // queue and the table stay in step.
                queue.add(request);
            } catch (Exception e) {
                e.printStackTrace();
                // the request is not queued and gets dropped
            }
        }
    }

    /**
     * Linear scan of the queue. It returns true only for a multipart upload whose side is the same
     * enum constant and whose hash equals the given one; hash must be non-null because its equals
     * is called.
     */
    public static synchronized boolean checkImageInQueue(String hash, Const.Card.Side side,
                                                         Queue<NetworkRequest> queue) {
        for (NetworkRequest request : queue) {
            if (request instanceof MultipartEntityRequest) {
                MultipartEntityRequest realRequest = (MultipartEntityRequest)request;
                if (side == realRequest.getSide() && hash.equals(realRequest.getHash())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized void removeFromQueue(NetworkRequest request, Queue<NetworkRequest> queue) {
        synchronized (Database.class) {
            Database db = Database.getInstance();
            try {
                // A failed delete is only logged, and the request is still taken out of the
                // in-memory queue below, so its row would be read again by restoreQueue.
                db.deleteData("requests", "requestid", request.getQueueId());
            } catch (Exception e) {
                Log.e("Database","error deleting request!!!", e);
                e.printStackTrace();
            }
            queue.remove(request);
        }
    }

    /**
     * Returns a new list rather than filling an existing queue; an exception part way through
     * returns the requests read up to that point.
     */
    public static synchronized LinkedList<NetworkRequest> restoreQueue() {
        final LinkedList<NetworkRequest> items = new LinkedList<NetworkRequest>();
        synchronized (Database.class) {
            Database db = Database.getInstance();
            Cursor cursor = null;
            try {
                // No selection is given, so every stored row is read, lowest requestid first.
                cursor = db.getData("requests", fields, null, null,
                        "requestid ASC");
                while (cursor.moveToNext()) {
                    final String requestData = cursor.getString(
                            cursor.getColumnIndex("requestdata"));
                    final long itemId = cursor.getLong(
                            cursor.getColumnIndex("requestid"));
                    final long lastTime = cursor.getLong(
                            cursor.getColumnIndex("lastrequest"));
                    // inflateRequest returns null for a malformed entry, which is skipped.
                    final NetworkRequest request = inflateRequest(requestData);
                    if (request == null) {
                        continue;
                    }
                    // Restored requests get back their stored id and time, so a later updateQueue
                    // takes the update path instead of inserting a duplicate row.
                    request.setQueueId(itemId);
                    request.lastRequestTime = lastTime;
                    items.add(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return items;
    }

    /**
     * Rewrites only lastrequest for the row whose requestid equals the request's queue id; a
     * failure is printed and otherwise ignored, while the in-memory time stays changed.
     */
    public static void updateTime(NetworkRequest request, long requestTime) {
        final ContentValues values = new ContentValues();
        values.put("lastrequest", requestTime);

        synchronized (Database.class) {
            Database db = Database.getInstance();
            try {
                db.updateData("requests", values, null,
                        "requestid = " + request.getQueueId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores headers, params, url and method as one JSON string; multipart requests also store the
     * file path, the side as its enum ordinal, and the hash. A JSONException leaves out the keys
     * not yet written.
     */
    private static String deflateRequst(final NetworkRequest request) {
        final JSONObject json = new JSONObject();
        try {
            final JSONObject headers = new JSONObject(request.headers);
            final JSONObject params = new JSONObject(request.params);
            json.put("headers", headers);
            json.put("params", params);
            json.put("url", request.url);
            json.put("method", request.getMethod());

            if (request instanceof MultipartEntityRequest) {
                MultipartEntityRequest tempReq = (MultipartEntityRequest)request;
                json.put("file", tempReq.getFilePart());
                // inflateRequest turns the ordinal back into a constant with values()[ordinal], so
                // reordering the Const.Card.Side constants would change which side stored rows
                // refer to.
                json.put("side", tempReq.getSide().ordinal());
                json.put("hash", tempReq.getHash());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Copies each top-level key of the object into a string map, reading every value with
     * getString.
     */
    private static HashMap<String, String> mapFromObject(final JSONObject object) throws
            JSONException {
        final HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    /**
     * Reverse of deflateRequst. An entry with a non-empty file field becomes a
     * MultipartEntityRequest and any other entry a plain NetworkRequest, both with new queued
     * handlers. If headers, params, url or method is missing, the JSONException is caught and null
     * is returned.
     */
    private static NetworkRequest inflateRequest(String requestData) {
        JSONObject json = new JSONObject();
        NetworkRequest request = null;
        try {
            json = new JSONObject(requestData);
            final HashMap<String, String> headers = mapFromObject(json.getJSONObject("headers"));
            final HashMap<String, String> params = mapFromObject(json.getJSONObject("params"));
            final String url = json.getString("url");
            final int method = json.getInt("method");
            // optString gives an empty string when file is absent, which selects the plain
            // request.
            final String file = json.optString("file");
            if (TextUtils.isEmpty(file)) {
                request = new NetworkRequest(method, url, params, headers,
                        new QueuedSuccessHandler(), new QueuedErrorListener());
            } else {
                // card data
                MultipartEntityRequest mRequest = new MultipartEntityRequest(method, url, params,
                        headers, new QueuedSuccessHandler(), new QueuedErrorListener(), file);
                request = mRequest;
                // optInt gives 0 when side is absent, so such entries map to the first Side
                // constant; an ordinal outside the enum throws an unchecked exception that this
                // method does not catch.
                Const.Card.Side side = Const.Card.Side.values()[json.optInt("side")];
                String hash = json.optString("hash");
                mRequest.setHash(hash);
                mRequest.setSide(side);
            }

            // Restored requests use backoff multiplier 5 instead of the builder's 2.0, with the
            // same 30000 ms timeout and one retry, so the retry timeout becomes 30000 + 150000 =
            // 180000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS,
                    1,
                    5f));
            // The token is not kept in the row; each restored request takes the manager's token at
            // the time of restore.
            final NetworkManager requestsOwner = NetworkManager.getInstance();
            final String token = requestsOwner.getToken();
            request.setToken(token);
        } catch (JSONException e) {
            // malformed entry, null is returned
        }
        return request;
    }
}
