/*
 * Base for wallet screen states: subclasses report a WalletStatus and may assign the shared amount
 * and cashbackSum, which otherwise stay null and zero.
 */
package com.midatia.data.wallet;

public abstract class WalletView {
    public abstract WalletStatus getType();

    protected Amount amount;

    public Amount getAmount() {
        return amount;
    }

    /**
     * Inner, not static, so every Amount is created through an enclosing WalletView instance.
     */
    public class Amount{
        private final String unpaid;
        private final String paid;

        public Amount(String unpaid, String paid) {
            this.unpaid = unpaid;
            this.paid = paid;
        }

        public String getUnpaid() {
            return unpaid;
        }

        public String getPaid() {
            return paid;
        }
    }

    public enum WalletStatus {
            HAVE_WALLET,
            NOT_HAVE_WALLET,
            WALLET_REFRESHING
    }

    protected long cashbackSum;

    public long getCashbackSum() {
        return cashbackSum;
    }


}
