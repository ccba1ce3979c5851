/*
 * Wallet view carrying only paid and unpaid balance strings, always reporting the NOT_HAVE_WALLET
 * state.
 */
package com.midatia.data.wallet;

public class WalletBalanceView extends WalletView {


    public WalletBalanceView(String paid, String unpaid) {
        amount = new Amount(unpaid, paid);
    }

    @Override
    public WalletStatus getType() {
        return WalletStatus.NOT_HAVE_WALLET;
    }
}
