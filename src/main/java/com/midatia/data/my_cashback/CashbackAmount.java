/*
 * Immutable pair of cashback totals, paid and unpaid, set once in the constructor and read through
 * getters.
 */
package com.midatia.data.my_cashback;

public class CashbackAmount {

    private final double paid;
    private final double unPaid;

    public CashbackAmount(double paid, double unPaid) {
        this.paid = paid;
        this.unPaid = unPaid;
    }

    public double getPaid() {
        return paid;
    }

    public double getUnPaid() {
        return unPaid;
    }
}
