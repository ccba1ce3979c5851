/*
 * Creates FragmentWalletAutorisationViewModel starting in a chosen AutorisationState, which the
 * provider's default creation with the no-argument constructor cannot do.
 */
package com.midatia.data.wallet.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FragmentWalletAutorisationViewModelFactory implements ViewModelProvider.Factory {

    private final FragmentWalletAutorisationViewModel.AutorisationState value;

    public FragmentWalletAutorisationViewModelFactory(FragmentWalletAutorisationViewModel.AutorisationState value){
        this.value = value;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored: this view model is returned whatever class is requested, through
        // an unchecked cast.
        return (T) new FragmentWalletAutorisationViewModel(value);
    }
}
