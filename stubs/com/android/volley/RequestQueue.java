// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs added requests on its own network threads and delivers results and errors on the main
 * thread.
 */
public class RequestQueue {
    private static final int THREAD_COUNT = 4;

    private final Network network;
    private final BlockingQueue<Request<?>> waiting = new LinkedBlockingQueue<>();
    private final Set<Request<?>> current = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The cache is kept for the signature only: nothing is cached.
     */
    public RequestQueue(Cache cache, Network network) {
        this.network = network;
    }

    /**
     * Volley's queue also has stop() and a cancelAll(Object tag) overload, but this stub has
     * neither.
     */
    public void start() {
        for (int i = 0; i < THREAD_COUNT; i++) {
            Thread thread = new Thread(this::dispatch, "Volley-" + i);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Volley's add returns the request and gives it a sequence number, but this one returns
     * nothing.
     */
    public void add(Request<?> request) {
        synchronized (current) {
            current.add(request);
        }
        waiting.add(request);
    }

    /**
     * Cancels each pending request the filter accepts; a null filter cancels them all.
     */
    public void cancelAll(RequestFilter filter) {
        synchronized (current) {
            for (Request<?> request : current) {
                if (filter == null || filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    private void dispatch() {
        while (true) {
            try {
                process(waiting.take());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private <T> void process(final Request<T> request) {
        if (!request.isCanceled()) {
            final Response<T> response = request.perform(network);
            mainHandler.post(() -> request.deliver(response));
        }
        synchronized (current) {
            current.remove(request);
        }
    }

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }
}
