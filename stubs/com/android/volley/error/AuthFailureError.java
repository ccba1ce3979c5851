// Stand-in for VolleyPlus (dev.dworks.libs:volleyplus, not served by any registry here): own code,
// written from this app's callers.
package com.android.volley.error;

/**
 * Headers or body of a request could not be made.
 */
public class AuthFailureError extends VolleyError {
}
