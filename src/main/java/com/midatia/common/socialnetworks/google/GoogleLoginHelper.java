/*
 * Builds and connects a Google sign-in client when constructed, requesting the default profile
 * data plus email. Login state is kept in a stored preference flag rather than read from the
 * client: isLoggedIn returns that flag, and the two signOut variants ask the client to sign out
 * without acting on the returned status, then clear the flag. Within this class the flag is only
 * ever set to false.
 */
package com.midatia.common.socialnetworks.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.midatia.common.socialnetworks.CanStartActivityForResult;
import com.midatia.db.Preferences;

public class GoogleLoginHelper extends FullNetworkLoginHelper {
    private static final String TAG = "GoogleLoginHelper";

    /**
     * Built and connected once by the constructor; both signOut methods still check it for null
     * before use.
     */
    private GoogleApiClient mGoogleSignInClient;

    public GoogleLoginHelper(Activity activity) {
        //Initialize the GoogleApiClient.
        createSignInClient(activity);
    }

    private void handleSignInResult(GoogleSignInResult result, CanStartActivityForResult activityStarter) {
        // Logs only whether sign-in succeeded; the activity starter argument is not used.
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
    }

    @Override
    public void signIn(CanStartActivityForResult activityStarter) {
    }

    @Override
    public void signOut() {
        if (mGoogleSignInClient != null) {
            Auth.GoogleSignInApi.signOut(mGoogleSignInClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
        }
        // Runs outside the null check, so the flag is cleared even when no client exists.
        Preferences.setGoogleLoggedIn(false);
    }

    @Override
    public void signOut(Activity activity) {
        if (mGoogleSignInClient != null) {
            Auth.GoogleSignInApi.signOut(mGoogleSignInClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
            // Inside the null check, so with a null client this overload leaves the stored flag as
            // it was.
            Preferences.setGoogleLoggedIn(false);
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Reflects the stored preference, not the live client, so it stays true until something
        // clears the flag.
        return Preferences.isGoogleLoggedIn();
    }

    private void createSignInClient(Activity activity) {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with the options specified by gso.
        this.mGoogleSignInClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        this.mGoogleSignInClient.connect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, CanStartActivityForResult result) {
    }
}
