/*
 * Fetches the FCM registration token asynchronously and, once the task completes, hands it to the
 * network layer; nothing is sent before the task finishes.
 */
package com.midatia.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.midatia.common.network.NetworkManager;

public class PushUtils {
    private static final String TAG = "PushUtils";

    /**
     * Asks FCM for this install's token and reports it to the server, which stores the result in
     * Preferences.setFCMSended. A failed token request sends nothing.
     */
    public static void registerPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A successful task with a null token is logged like a failure, with a null exception.
            if (task.isSuccessful() && task.getResult() != null) {
                NetworkManager.getInstance().requests().reportPushNotification(task.getResult());
            } else {
                Log.w(TAG, "registerPushToken: no token", task.getException());
            }
        });
    }
}
