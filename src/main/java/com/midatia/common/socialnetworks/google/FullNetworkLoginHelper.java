/*
 * Abstract base for a sign-in helper: a subclass starts the login from a
 * CanStartActivityForResult, receives the returned result in onActivityResult, and reports or
 * clears the login state.
 */
package com.midatia.common.socialnetworks.google;

import android.app.Activity;
import android.content.Intent;

import com.midatia.common.socialnetworks.CanStartActivityForResult;

/**
 * Common shape of a social-network sign-in (Google, VK).
 */
public abstract class FullNetworkLoginHelper {

    public abstract boolean isLoggedIn();

    public abstract void signIn(CanStartActivityForResult activityStarter);

    public abstract void signOut();

    /**
     * By default the activity is not needed to sign out.
     */
    public void signOut(Activity activity) {
        signOut();
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data, CanStartActivityForResult result);
}
