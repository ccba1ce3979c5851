// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.misc;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs background work one job at a time, in order, on a single worker thread.
 */
public class AsyncTask {
    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        SERIAL_EXECUTOR.execute(runnable);
    }
}
