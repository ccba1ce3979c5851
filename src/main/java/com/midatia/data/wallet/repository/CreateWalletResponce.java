/*
 * Result of the phone-number login step: a flag that is true when the server returned a wallet
 * directly instead of sending an SMS, plus that wallet or null.
 */
package com.midatia.data.wallet.repository;

import com.midatia.data.wallet.WalletDTO;

public class CreateWalletResponce {
    private final boolean walletAutorised;
    private final WalletDTO walletDTO;

    public CreateWalletResponce(boolean walletAutorised, WalletDTO walletDTO) {
        this.walletAutorised = walletAutorised;
        this.walletDTO = walletDTO;
    }

    public boolean isWalletAutorised() {
        return walletAutorised;
    }

    public WalletDTO getWalletDTO() {
        return walletDTO;
    }
}
