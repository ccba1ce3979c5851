// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import android.util.Log;

/**
 * Logs under the tag "Volley"; debug lines only while DEBUG is set.
 */
public class VolleyLog {
    private static final String TAG = "Volley";
    /**
     * Volley sets this from Log.isLoggable at VERBOSE level instead.
     */
    public static boolean DEBUG = false;

    public static void d(String format, Object... args) {
        if (DEBUG) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
