/*
 * Keeps a process-wide flag for whether cashback is enabled, published as LiveData and mirrored in
 * Preferences. The singleton first posts the stored preference, so observers get a value at once,
 * and then asks the server. A valid reply replaces both the LiveData value and the stored
 * preference.
 */
package com.midatia.data.cashbacks;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessHandler;
import com.midatia.db.Preferences;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CashbackEnablingManager {
    private static final String TAG = "CashbackEnablingManager";

    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile CashbackEnablingManager instance;

    private MutableLiveData<Boolean> isCashbackEnabled;

    private CashbackEnablingManager() {
        isCashbackEnabled = new MutableLiveData<>();
        // The cached value shows until the server answers.
        isCashbackEnabled.postValue(Preferences.getIsCashbackEnabled());
        refresh();
    }

    public static CashbackEnablingManager getInstance() {
        CashbackEnablingManager localInstance = instance;
        if (localInstance == null) {
            synchronized (CashbackEnablingManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = new CashbackEnablingManager();
                }
            }
        }
        return instance;
    }


    public void refresh() {
        NetworkManager.getInstance().requests().requestCashbackEnablingState(new SuccessHandler() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                // Runs on every response before parsing, even when the flag then fails to parse.
                NetworkManager.getInstance().requests().resetInstallSrc();
                try {
                    boolean isEnabled = response.getBoolean("enable");
                    isCashbackEnabled.postValue(isEnabled);
                    Preferences.setIsCashbackEnabled(isEnabled);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sets a random flag and persists it through the same two writes as a server reply.
     */
    private void randomCashbackEnabler() {
        boolean isCashbackEnable = new Random().nextBoolean();
        isCashbackEnabled.postValue(isCashbackEnable);
        Preferences.setIsCashbackEnabled(isCashbackEnable);
        Log.d(TAG, "randomCashbackEnabler: enabled? " + isCashbackEnable);
    }

    /**
     * Forces the flag on and persists it.
     */
    private void cashbackEnabledMock() {
        isCashbackEnabled.postValue(true);
        Preferences.setIsCashbackEnabled(true);
    }

    /**
     * Forces the flag off and persists it.
     */
    private void cashbackDisabledMock() {
        isCashbackEnabled.postValue(false);
        Preferences.setIsCashbackEnabled(false);
    }

    public LiveData<Boolean> getIsCashbackEnabled() {
        return isCashbackEnabled;
    }
}
