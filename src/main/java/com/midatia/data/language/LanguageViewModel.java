/*
 * Exposes one SingleLiveEvent, both as a public field and through onLanguageChanged, that signals
 * a language change with no payload.
 */
package com.midatia.data.language;

import androidx.lifecycle.ViewModel;

import com.midatia.utils.SingleLiveEvent;

public class LanguageViewModel extends ViewModel {

    public SingleLiveEvent<Void> languageChangedLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> onLanguageChanged() {
        return languageChangedLiveData;
    }

}
