/*
 * Stand-in for Flurry analytics (com.flurry.android:analytics): the served 12.1.0 has no
 * FlurryAgent.init(Context, String), and 6.9.2, 7.2.3, 8.2.0 and 11.6.0 were refused. An
 * analytics service, not rebuilt: it accepts the calls.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /**
     * Only logs, where Flurry starts its agent with the API key.
     */
    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init");
    }

    public static void onError(String errorId, String message, Throwable exception) {
        Log.d(TAG, "error " + errorId + ": " + message, exception);
    }
}
