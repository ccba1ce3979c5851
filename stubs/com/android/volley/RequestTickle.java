// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

/**
 * Runs one request synchronously: start() performs it, delivers on the calling thread and returns
 * the server's answer (null when none came).
 */
public class RequestTickle {
    private final Network network;
    private Request<?> request;

    public RequestTickle(Network network) {
        this.network = network;
    }

    public void add(Request<?> request) {
        this.request = request;
    }

    public NetworkResponse start() {
        return run(request);
    }

    private <T> NetworkResponse run(Request<T> request) {
        final NetworkResponse[] answer = new NetworkResponse[1];
        Response<T> response = request.perform(r -> answer[0] = network.performRequest(r));
        request.deliver(response);
        if (answer[0] == null && response.error != null) {
            return response.error.networkResponse;
        }
        return answer[0];
    }
}
