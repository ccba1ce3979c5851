/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). 22.0.0 is served,
 * but it needs a FirebaseApp set up for a real Firebase project and Google's servers to hand out a
 * token, so offline it never gives one. A push service is not rebuilt: this one makes the token.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * New on every process start, where a Firebase token persists across launches.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** The token this stand-in made for the running app. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
