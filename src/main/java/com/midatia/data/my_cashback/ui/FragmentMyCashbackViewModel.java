/*
 * Screen state holder that exposes two observable streams, one for the grouped cashback list and
 * one for the paid and unpaid totals, each served by its own interactor. Both interactors are
 * created once per ViewModel over repository singletons. refresh passes the reload request to each
 * of them in turn.
 */
package com.midatia.data.my_cashback.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.my_cashback.CashbackAmountInteractor;
import com.midatia.data.my_cashback.UserCashbackListInteractor;
import com.midatia.data.my_cashback.UserCashbackRepository;
import com.midatia.data.wallet.repository.WalletRepository;

import java.util.List;

public class FragmentMyCashbackViewModel  extends ViewModel {
    private final UserCashbackListInteractor userCashbackListInteractor;
    private final CashbackAmountInteractor cashbackAmountInteractor;

    /**
     * Constructor with no arguments, so its dependencies come from repository getInstance calls
     * instead of being passed in.
     */
    public FragmentMyCashbackViewModel() {
        this.userCashbackListInteractor = new UserCashbackListInteractor(UserCashbackRepository.getInstance());
        this.cashbackAmountInteractor = new CashbackAmountInteractor(WalletRepository.getInstance());
    }

    public LiveData<List<UserCashbackListItem>> getItems(){
        return userCashbackListInteractor.getUserCashbacksWithDateGroupping();
    }

    public LiveData<CashbackAmount> getCashbackAmount(){
        return cashbackAmountInteractor.getCashbackAmount();
    }

    public void refresh(){
        // The list is reloaded before the totals; neither call waits for the other's result here.
        userCashbackListInteractor.refresh();
        cashbackAmountInteractor.refresh();
    }
}
