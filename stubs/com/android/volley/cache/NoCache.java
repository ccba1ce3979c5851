// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.cache;

import com.android.volley.Cache;

/**
 * A cache that keeps nothing.
 */
public class NoCache implements Cache {
}
