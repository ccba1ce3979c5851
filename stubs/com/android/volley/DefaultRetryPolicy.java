// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Per-request timeout and retries: each retry adds the current timeout times backoffMultiplier,
 * so 30000 ms with multiplier 2 gives 30000, then 90000 ms.
 */
public class DefaultRetryPolicy {
    private int currentTimeoutMs;
    private int retryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    /**
     * Unlike Volley, there is no no-argument constructor and no RetryPolicy interface, only this
     * three-argument form.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * Prepares the next attempt, or throws error when no retry is left.
     */
    public void retry(VolleyError error) throws VolleyError {
        retryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (retryCount > maxNumRetries) {
            throw error;
        }
    }
}
