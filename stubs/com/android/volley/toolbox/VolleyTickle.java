// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestTickle;

/**
 * Makes synchronous RequestTickles on a given HttpStack.
 */
public class VolleyTickle {

    public static RequestTickle newRequestTickle(Context context, HttpStack stack) {
        return new RequestTickle(new BasicNetwork(stack));
    }
}
