/*
 * Owns one application-wide Google API client for default sign-in plus email. It passes connection
 * and sign-in outcomes to registered GoogleLoginCallbacks listeners and mirrors them in the stored
 * Google-logged-in preference. At construction, a stored true flag triggers a plain connect, whose
 * outcome arrives in onConnected(Bundle) or onConnectionFailed. Otherwise a silent sign-in is
 * attempted and its result goes to onConnected(GoogleSignInResult). The account field changes only
 * through setAccount, which notifies listeners only for a non-null account. signOut and disconnect
 * notify listeners only when the client was connected, but they clear the flag in every case.
 */
package com.midatia.common.socialnetworks.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.midatia.ApplicationMidatia;
import com.midatia.db.Preferences;

import java.util.LinkedList;
import java.util.List;

public class GoogleSupport implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private final GoogleApiClient mGoogleApiClient;
    /**
     * Unsynchronized list; addCallback keeps entries unique, and every notification loop walks it
     * in registration order.
     */
    private final List<GoogleLoginCallbacks> loginCallbacks;
    private final GoogleSignInOptions gso;
    private GoogleSignInAccount account = null;
    private final ApplicationMidatia context;

    public GoogleSupport(ApplicationMidatia context) {
        this.loginCallbacks = new LinkedList<>();
        this.gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        this.context = context;

        this.mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, this.gso)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        if (Preferences.isGoogleLoggedIn()) {
            mGoogleApiClient.connect();
        } else {
            Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient).setResultCallback(
                    new ResultCallback<GoogleSignInResult>() {
                        @Override
                        public void onResult(GoogleSignInResult result) {
                            // Resolves to the GoogleSignInResult overload, not the
                            // ConnectionCallbacks one, because of the argument type.
                            onConnected(result);
                        }
                    });
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public synchronized GoogleSignInAccount getAccount() {
        return this.account;
    }

    /**
     * Listeners run before the field is assigned, so a listener calling getAccount still sees the
     * previous account. A null argument notifies no one and just clears the field.
     */
    public synchronized void setAccount(GoogleSignInAccount account) {
        if (account != null) {
            for (GoogleLoginCallbacks callback : loginCallbacks) {
                callback.onAccountGot(account);
            }
        }
        this.account = account;
    }

    @Override
    public void onConnected(Bundle bundle) {
        String accountName = null;
        String accountType = null;

        // The connection hint may be null; the flag and listeners below are updated either way.
        if (bundle != null) {
            accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
            accountType = bundle.getString(AccountManager.KEY_ACCOUNT_TYPE);
            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountType)) {
                new Account(accountName, accountType);
            }
        }
        // Marks logged in on any successful connection without touching the stored account.
        Preferences.setGoogleLoggedIn(true);
        for (GoogleLoginCallbacks callback : loginCallbacks) {
            callback.onConnectStateChange(true);
        }
    }

    public void onConnected(GoogleSignInResult result) {
        // A failed silent sign-in clears the account, clears the flag and sends onError to each
        // listener instead of a state change.
        if (result.isSuccess()) {
            // Signed in.
            GoogleSignInAccount account = result.getSignInAccount();
            setAccount(account);
            Preferences.setGoogleLoggedIn(true);
            for (GoogleLoginCallbacks callback : loginCallbacks) {
                callback.onConnectStateChange(true);
            }
        } else {
            setAccount(null);
            Preferences.setGoogleLoggedIn(false);
            for (GoogleLoginCallbacks callback : loginCallbacks) {
                callback.onError();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // setAccount(null) notifies no one, so only the onError loop below reaches listeners.
        if (this.account != null) {
            setAccount(null);
        }
        Preferences.setGoogleLoggedIn(false);
        for (GoogleLoginCallbacks callback : loginCallbacks) {
            callback.onError();
        }
    }

    public void signOut() {
        // The sign-out request is sent whether or not the client is connected, and its result is
        // not awaited.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        if(mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            for (GoogleLoginCallbacks callback : loginCallbacks) {
                callback.onConnectStateChange(false);
            }
        }
        Preferences.setGoogleLoggedIn(false);
    }

    public void disconnect() {
        if(mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            for (GoogleLoginCallbacks callback : loginCallbacks) {
                callback.onConnectStateChange(false);
            }
        }
        Preferences.setGoogleLoggedIn(false);
    }

    public void addCallback(GoogleLoginCallbacks callback) {
        // contains compares with equals, so registering the same listener twice leaves one entry.
        if (!this.loginCallbacks.contains(callback)) {
            this.loginCallbacks.add(callback);
        }
    }

    public void removeCallback(GoogleLoginCallbacks callback) {
        if (this.loginCallbacks.contains(callback)) {
            this.loginCallbacks.remove(callback);
        }
    }

    /**
     * Listener contract: connection state changes, a newly obtained account, and failures of
     * sign-in or connection.
     */
    public interface GoogleLoginCallbacks {
        void onConnectStateChange(boolean state);
        void onAccountGot(GoogleSignInAccount account);
        void onError();
    }
}
