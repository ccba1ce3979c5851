/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, refused at 17.0.0,
 * 17.2.2, 17.4.1, 18.2.6, 18.3.7): a crash-reporting service, not rebuilt. It logs what it gets.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    /**
     * Starts false here, where Crashlytics collects by default unless the manifest turns it off.
     */
    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.e("FirebaseCrashlytics", "non-fatal", throwable);
    }
}
