/*
 * Sends analytics events to the server, either through a file-backed queue or in one direct
 * request. Queued events go into a Tape FileObjectQueue and are sent one at a time. dequeue peeks
 * at the head and sends it asynchronously, and the success listener removes it and starts the next
 * one, so an event leaves the file only after the server answers success. isInQueueProcess keeps
 * one queued send in flight, with a timeout for replies that never come. Inline events skip the
 * queue and return whether the server accepted them.
 */
package com.midatia.common.events;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.error.VolleyError;
import com.midatia.ApplicationMidatia;
import com.midatia.common.AppMetaData;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.db.Preferences;
import com.midatia.utils.BleCardUtils;
import com.squareup.tape.FileObjectQueue;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiEvents {
    private static final String TAG = "ApiEvents";

    /**
     * True while a queued send waits for its listener; inline sends neither check it nor set it.
     */
    public static AtomicBoolean isInQueueProcess = new AtomicBoolean(false);
    /**
     * Epoch seconds when the current queued send started; dequeue uses it to clear a flag that has
     * stayed set for more than 500 seconds.
     */
    public static long lastDequeueTime;
    public static Object wakeLock = new Object();

    private static volatile FileObjectQueue<ApiEventData> eventsQueue = null;
    private static final Object queueSync = new Object();

    /**
     * Opens the queue file once per process, with double-checked locking on the volatile field so
     * threads calling at the same time share one instance.
     */
    private static FileObjectQueue<ApiEventData> getEventsQueue() {
        if (eventsQueue == null) {
            synchronized (queueSync) {
                if (eventsQueue == null) {
                    try {
                        File eventsQueueFile = ApplicationMidatia.getInstance().getDatabasePath("events.queue");

                        File parent = eventsQueueFile.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        // A directory at the queue path could not be opened as the queue file, so
                        // it is removed first, and a .tmp file left beside it is deleted too.
                        if (eventsQueueFile.exists() && eventsQueueFile.isDirectory()) {
                            eventsQueueFile.delete();
                        }
                        File tmpQueueFile = new File(eventsQueueFile.getAbsolutePath() + ".tmp");
                        if (tmpQueueFile.exists()) {
                            tmpQueueFile.delete();
                        }
                        eventsQueue = new FileObjectQueue<ApiEventData>(eventsQueueFile, new EventDataConverter());
                    } catch (IOException e) {
                        Log.e(TAG, "unable to access queue file!!!", e);
                        throw new RuntimeException("unable to access queue file!!!", e);
                    }
                }
            }
        }
        return eventsQueue;
    }

    static SuccessListener eventsSuccessListener = new SuccessListener() {
        @Override
        public void onRequestCompleted(JSONObject result) {
            try {
                if ("success".equals(result.getString("message"))) {
                    Log.d(TAG, "success");

                    try{
                        getEventsQueue().remove();
                    }catch (NoSuchElementException e){
                        Log.e(TAG, "double removing of event!");
                    }

                    // The flag must be cleared before dequeue runs again; otherwise dequeue would
                    // see a send in progress and the chain would stop.
                    isInQueueProcess.set(false);
                    if (NetworkManager.getInstance().isNetworkAvailable()){
                        dequeue();
                    }
                } else {
                    Log.e(TAG, "error in JSON!");
                    isInQueueProcess.set(false);
                }
            } catch (JSONException jse) {
                Log.e(TAG, "error in request!");
                isInQueueProcess.set(false);
            }
        }
    };


    static DefaultErrorListener eventsErrorListener = new DefaultErrorListener() {
        @Override
        synchronized public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            Log.e(TAG, "error in JSON!");
            isInQueueProcess.set(false);
        }
    };

    public static void pushApiEvent(String eventType, String eventJsonData) {
        String logData = "event: " + eventType + (!TextUtils.isEmpty(eventJsonData) ? " " + eventJsonData : "");
        Log.i(TAG, logData);
        // Passing null as the varargs array leaves the event with a null attachPath.
        pushApiEvent(eventType, eventJsonData, null);
    }

    /**
     * Sends at once without using the queue file, so an event that cannot be sent is lost; the
     * result of doPushApiEvent is thrown away.
     */
    public static void pushInlineApiEvent(String eventType, String eventJsonData) {
        Log.i(TAG, "event: " + eventType);
        doPushApiEvent(eventType, eventJsonData, true, null);
    }

    /**
     * Synchronized on the class, so pushes from several threads add to the queue one at a time.
     */
    synchronized public static void pushApiEvent(String eventType, String eventJsonData, String... attachPath) {
        doPushApiEvent(eventType, eventJsonData, false, attachPath);
    }

    /**
     * Gives the event a random UUID and the current time. A queued event is written to the file
     * before dequeue runs, so it outlives a failed or skipped send, and dequeue then sends the
     * head, which may be an older event. For queued events the result is always false, because
     * only the inline branch returns true.
     */
    private static boolean doPushApiEvent(String eventType, String eventJsonData, boolean inline, String... attachPath) {
        ApiEventData eventData = new ApiEventData();
        eventData.attachPath = attachPath;
        eventData.eventCreationTime = System.currentTimeMillis();
        eventData.eventId = UUID.randomUUID().toString();
        eventData.eventJsonData = eventJsonData;
        eventData.eventType = eventType;

        if (!inline) {
            getEventsQueue().add(eventData);
            return dequeue(null);
        } else {
            return dequeue(eventData);
        }

    }

    /**
     * Reads a JSON array whose items are serialized events and skips items that do not decode.
     * Blank input gives an empty list, and malformed input gives the events read so far. json must
     * not be null.
     */
    synchronized static ArrayList<ApiEventData> parseApiEventsDataFromJson(String json) {
        ArrayList<ApiEventData> events = new ArrayList<ApiEventData>();
        json = json.trim();
        if (!json.equals("")) {
            try {
                JSONArray eventJSON = new JSONArray(json);
                for (int i = 0; i < eventJSON.length(); i++) {
                    ApiEventData data = ApiEventData.deSerialize(eventJSON.getString(i));
                    if (null != data) {
                        events.add(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return events;
    }


    public static void dequeue() {
        dequeue(null);
    }

    /**
     * Returns false without sending when there is no NetworkManager, no network or no token; a
     * queued event then waits for a later call.
     */
    public static boolean dequeue(ApiEventData inline) {
        if (!NetworkManager.hasInstance()) {
            return false;
        }
        NetworkManager instance = NetworkManager.getInstance();
        if (!instance.isNetworkAvailable() || TextUtils.isEmpty(instance.getToken())) {
            return false;
        }
        // Example: a send that started at second 1000 and is still flagged at second 1501 counts
        // as lost, and its flag is cleared.
        long currentSec = Math.round(System.currentTimeMillis() / 1000);
        if ((isInQueueProcess.get()) && (currentSec - lastDequeueTime > 500)) {
            isInQueueProcess.set(false);
        }
        // An inline event is sent even while a queued send is in flight, and it does not take the
        // flag.
        if ((!isInQueueProcess.get()) || (inline != null)) {
            Log.d(TAG, "Enabling queue! Inline= " + (inline != null));
            if (inline == null) {
                isInQueueProcess.set(true);
                lastDequeueTime = Math.round(System.currentTimeMillis() / 1000);
            }
            ApiEventData eventData = inline;
            boolean repeat;
            // an organic install event already sent is dropped and the next queued one is taken
            do {
                if (eventData == null) {
                    eventData = getEventsQueue().peek();
                }

                // PrevOrganicSent records whether the last event picked was ga_organic_install,
                // and it is set when the event is picked, before any reply. Example: with the
                // queue [install, install, X], the first install is sent; the next dequeue drops
                // the second and sends X, which resets the flag.
                if (eventData != null && eventData.eventType != null
                        && "ga_organic_install".equals(eventData.eventType)) {
                    boolean prevOrganicSent = Preferences.getPrevOrganicSent();
                    if (prevOrganicSent) {
                        // An inline duplicate is not sent, and nothing is removed from the queue.
                        if (inline != null) {
                            return false;
                        }
                        getEventsQueue().remove();
                        eventData = null;
                        repeat = true;
                        continue;
                    } else {
                        Preferences.setPrevOrganicSent(true);
                    }
                } else {
                    Preferences.setPrevOrganicSent(false);
                }
                repeat = false;
            } while (repeat);

            Log.d(TAG, "Getting event!  " + eventData);

            if (null == eventData) {
                isInQueueProcess.set(false);
                return false;
            }

            String device_id = AppMetaData.getInstallId();
            String app_version = AppMetaData.getAppVersion();
            String app_build = AppMetaData.getAppBuild();
            String package_name = AppMetaData.getPackageName();
            String device_type = AppMetaData.getDeviceName();
            String app_platform = "Android";
            String os_version = AppMetaData.getAndroidVersion();
            String city = "Город не выбран";
            String bt_is_enabled = "0";
            String bt_text_status = "Bluetooth is not enable";
            String ble = BleCardUtils.bleSupported() ? "BLE" : "NOT_BLE";
            ConnectivityManager connManager = (ConnectivityManager) ApplicationMidatia.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Any state other than a connected or connecting mobile network is reported as WIFI,
            // including no mobile network at all.
            boolean is3g = networkInfo != null && networkInfo.isConnectedOrConnecting();

            String connection = is3g ? "3G" : "WIFI";

            String event_type = eventData.eventType;
            String event_data = eventData.eventJsonData;
            // The event's age in whole seconds when it is sent: an event created 90,500 ms ago is
            // sent as 90.
            String dt_creation = "" + Math.round((System.currentTimeMillis() - eventData.eventCreationTime) / 1000);
            Log.i(TAG, "device_id: " + device_id);
            if (inline == null) {
                NetworkManager.getInstance().requests().pushEvent(
                        device_id, app_version, app_build, package_name, device_type, app_platform, os_version, city, bt_is_enabled, bt_text_status,
                        ble, connection, event_type, event_data, dt_creation,
                        eventsSuccessListener, eventsErrorListener
                );
            } else {

                Log.d(TAG, "Starting inline request! ");
                NetworkResponse response = NetworkManager.getInstance().requests().pushInlineEvent(
                        device_id, app_version, app_build, package_name, device_type, app_platform, os_version, city, bt_is_enabled, bt_text_status,
                        ble, connection, event_type, event_data, dt_creation
                );
                Log.i(TAG, "inline! ");
                if (response != null) {
                    String resData;
                    try {
                        resData = DefaultErrorListener.parceResponseData(response);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "No utf8?!? ", e);
                        throw new RuntimeException("No utf8?!? ", e);
                    }
                    // True only for HTTP 200 with the message success. Any other status, any other
                    // message, a body that does not parse or a null response ends in false.
                    if (response.statusCode == 200) {
                        try {
                            if ("success".equals(new JSONObject(resData).getString("message"))) {
                                Log.d(TAG, "success");
                                return true;
                            } else {
                                Log.e(TAG, "error in JSON!");
                            }
                        } catch (JSONException jse) {
                            Log.e(TAG, "error in request!");
                        }
                    } else {
                        Log.e(TAG, "Error performing inline request! " + response);
                    }

                }
            }


        }
        return false;
    }

}
