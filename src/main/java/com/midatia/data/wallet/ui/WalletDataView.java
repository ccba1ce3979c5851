/*
 * Builds display data for an existing wallet from a WalletDTO. It holds the phone number formatted
 * under RU rules, paid and unpaid cashback as ruble strings, the rounded unpaid sum, and whether
 * the go-to-wallet button may show. getType reports HAVE_WALLET, which WalletViewModel maps to the
 * wallet screen.
 */
package com.midatia.data.wallet.ui;

import android.telephony.PhoneNumberUtils;

import com.midatia.data.wallet.WalletDTO;
import com.midatia.data.wallet.WalletView;

public class WalletDataView extends WalletView {


    private final String number;
    private final boolean isCanShowGoToWalletButton;


    public WalletDataView(WalletDTO dto) {
        // A "+" is prefixed so the DTO's digits are formatted as an international number; "RU"
        // applies only when no country code can be read from the text.
        this.number = PhoneNumberUtils.formatNumber("+" + dto.getPhoneNumber(), "RU");

        String unpaid = null;
        // A zero amount stays null instead of becoming "0 ₽"; any other amount is followed by a
        // space and the ruble sign.
        if (dto.getCashbackUnPaidAmount() != 0) {
            unpaid= dto.getCashbackUnPaidAmount() + " ₽";
        }
        String paid = null;
        if (dto.getCashbackPaidAmount() != 0) {
            paid = dto.getCashbackPaidAmount() + " ₽";
            }
        // amount and cashbackSum are fields inherited from WalletView.
        amount = new Amount(unpaid, paid);
        cashbackSum = Math.round(dto.getCashbackUnPaidAmount());
        // The button shows only while some unpaid cashback is non-zero.
        isCanShowGoToWalletButton = dto.getCashbackUnPaidAmount() != 0;
    }

    public String getNumber() {
        return number;
    }

    public boolean isCanShowGoToWalletButton() {
        return isCanShowGoToWalletButton;
    }

    @Override
    public WalletStatus getType() {
        return WalletStatus.HAVE_WALLET;
    }
}
