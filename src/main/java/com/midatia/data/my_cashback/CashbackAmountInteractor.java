/*
 * Serves cashback totals and refreshes them from one of two sources, WalletRepository or
 * UserCashbackRepository. The constructor used decides the source and leaves the other field null.
 */
package com.midatia.data.my_cashback;

import androidx.lifecycle.LiveData;

import com.midatia.data.wallet.repository.WalletRepository;

public class CashbackAmountInteractor {


    private final WalletRepository walletRepository;
    private final UserCashbackRepository userCashbackRepository;

    public CashbackAmountInteractor(WalletRepository walletRepository) {
        this.walletRepository = walletRepository;
        this.userCashbackRepository = null;
    }

    public CashbackAmountInteractor(UserCashbackRepository userCashbackRepository) {

        this.userCashbackRepository = userCashbackRepository;
        this.walletRepository = null;
    }

    /**
     * The wallet source wins whenever it is set; otherwise the user-cashback repository is used,
     * and if both are null this throws NullPointerException.
     */
    public LiveData<CashbackAmount> getCashbackAmount() {
        if (walletRepository != null) {
            return walletRepository.getCashbackAmount();
        }

        return userCashbackRepository.getCashbackAmount();
    }

    public void refresh() {
        if (walletRepository != null) {
            walletRepository.refresh();
        } else {
            userCashbackRepository.refresh();
        }

    }
}
