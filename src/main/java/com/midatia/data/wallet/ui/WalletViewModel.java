/*
 * Turns the shared WalletRepository's current wallet into a two-value screen switch: HAVE_WALLET
 * gives WALLET, while NOT_HAVE_WALLET and WALLET_REFRESHING give AUTORISATION. The observer is
 * attached in the constructor and removed in onCleared. The view model also relays messages and
 * errors handed to it by other components, and passes through the repository's wallet and cashback
 * LiveData.
 */
package com.midatia.data.wallet.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.wallet.WalletView;
import com.midatia.data.wallet.repository.WalletRepository;
import com.midatia.utils.SingleLiveEvent;

public class WalletViewModel extends ViewModel {

    private            MutableLiveData<WalletState>    stateMutableLiveData = new MutableLiveData<>();
    private final      SingleLiveEvent<MessageError>   errorMessage         = new SingleLiveEvent<>();
    private final      SingleLiveEvent<AuthMessage>     message              = new SingleLiveEvent<>();
    private final WalletRepository walletRepository    ;
    private Observer<WalletView> walletObserver;

    public WalletViewModel() {
        walletRepository =  WalletRepository.getInstance();
        // observeForever needs no lifecycle owner. The observer is kept in a field so onCleared
        // can remove it; otherwise the repository singleton would keep this view model referenced.
        walletRepository.getCurrWallet().observeForever(walletObserver = new Observer<WalletView>() {
            @Override
            public void onChanged(WalletView walletView) {
                // A null wallet leaves the current screen state unchanged.
                if (walletView!=null){
                    switch (walletView.getType()){
                        case HAVE_WALLET:
                            switchToWallet();
                            break;
                        case NOT_HAVE_WALLET:
                            switchToAuth();
                            break;
                        // While the wallet refreshes, the authorisation screen is shown, the same
                        // as having no wallet.
                        case WALLET_REFRESHING:
                            switchToAuth();
                            break;
                    }
                }
            }
        });
    }



    public void switchToAuth() {
        // postValue lets these switches be called from any thread; the change reaches observers
        // later, on the main thread.
        stateMutableLiveData.postValue(WalletState.AUTORISATION);
    }


    public void switchToWallet() {
        stateMutableLiveData.postValue(WalletState.WALLET);
    }

    public void setMessage(AuthMessage message) {
        this.message.setValue(message);
    }

    public void setErrorMessage(MessageError errorMessage) {
        this.errorMessage.setValue(errorMessage);
    }

    public LiveData<WalletView> getCurrWallet() {
        return walletRepository.getCurrWallet();
    }
    public LiveData<CashbackAmount> getAmount(){
        return walletRepository.getCashbackAmount();
    }

    public LiveData<WalletState> getState() {
        return stateMutableLiveData;
    }

    public LiveData<MessageError> getErrorMessage() {
        return errorMessage;
    }


    public LiveData<AuthMessage> getMessage() {
        return message;
    }


    public void refresh(){
        walletRepository.refresh();
    }

    @Override
    protected void onCleared() {
        // Detaches the forever-observer added in the constructor before the view model is
        // discarded.
        walletRepository.getCurrWallet().removeObserver(walletObserver);
        super.onCleared();
    }

    public enum WalletState {
        WALLET,
        AUTORISATION
    }
}
