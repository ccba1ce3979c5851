/*
 * Keeps the navigation drawer's state: a flag choosing between the normal menu and the
 * change-login-method menu, plus the user's name, email and avatar URL read from the stored
 * profile when the model is built. switchMenu flips the flag and pushes its new value once through
 * a single-shot event. refresh forces the flag back to false, pushes that value, and reloads the
 * three profile fields.
 */
package com.midatia.ui.navigationdrawer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.midatia.db.Preferences;
import com.midatia.utils.SingleLiveEvent;

public class NavDrawerViewModel extends ViewModel {
    public SingleLiveEvent<Boolean> switchMenu = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> switchLoginMethod = new SingleLiveEvent<>();
    public ObservableBoolean showChangeLoginMethodObservable = new ObservableBoolean(false);
    public ObservableField<String> userName = new ObservableField<>(Preferences.getMidatiaProfile().getName());
    public ObservableField<String> userEmail = new ObservableField<>(Preferences.getMidatiaProfile().getEmail());
    public ObservableField<String> userAvatarUrl = new ObservableField<>(Preferences.getMidatiaProfile().getPhotoUrl());
    /**
     * Static, so every instance of this model reads and writes the same authorization flag.
     */
    private static boolean userAuthorized;

    public void switchMenu() {
        showChangeLoginMethodObservable.set(!showChangeLoginMethodObservable.get());
        switchMenu.setValue(showChangeLoginMethodObservable.get());
    }

    public void onChangeLoginMethodClick() {
        switchLoginMethod.call();
    }

    public boolean isUserAuthorized() {
        return userAuthorized;
    }

    public void setUserAuthorized(boolean value) {
        userAuthorized = value;
    }

    public void refresh() {
        showChangeLoginMethodObservable.set(false);
        switchMenu.setValue(showChangeLoginMethodObservable.get());
        userName.set(Preferences.getMidatiaProfile().getName());
        userEmail.set(Preferences.getMidatiaProfile().getEmail());
        userAvatarUrl.set(Preferences.getMidatiaProfile().getPhotoUrl());
    }

}
