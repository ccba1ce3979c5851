/*
 * Gives the main screen the current wallet and the cashback totals as LiveData. Reads and
 * refreshes are delegated to WalletRepository and to a CashbackAmountInteractor built on it.
 */
package com.midatia.data.main_screen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.my_cashback.CashbackAmountInteractor;
import com.midatia.data.wallet.WalletView;
import com.midatia.data.wallet.repository.WalletRepository;

public class ActivityMainViewModel extends ViewModel {

    private final WalletRepository walletRepository = WalletRepository.getInstance();
    /**
     * Built with the wallet-repository constructor, so the interactor reads and refreshes cashback
     * totals through WalletRepository rather than UserCashbackRepository.
     */
    private final CashbackAmountInteractor cashbackAmountInteractor = new CashbackAmountInteractor(WalletRepository.getInstance());

    public LiveData<WalletView> getCurrWallet() {
        return walletRepository.getCurrWallet();
    }

    public void refreshWallet() {
        walletRepository.refresh();
    }

    public LiveData<CashbackAmount> getCashbackAmount() {
        return cashbackAmountInteractor.getCashbackAmount();
    }

    public void refreshCashbackAmount() {
        cashbackAmountInteractor.refresh();
    }

}
