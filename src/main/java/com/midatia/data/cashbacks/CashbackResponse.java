/*
 * Gson target for the cashback offers reply: a message string plus the offers, each parsed into a
 * Cashback.
 */
package com.midatia.data.cashbacks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashbackResponse {
    @SerializedName(value = "message")
    private final String message;
    /**
     * May be null when the reply has no "offers" key.
     */
    @SerializedName(value = "offers")
    private final List<Cashback> cashbackOffers;

    public CashbackResponse(String message, List<Cashback> cashbackOffers) {
        this.message = message;
        this.cashbackOffers = cashbackOffers;
    }

    public String getMessage() {
        return message;
    }

    public List<Cashback> getCashbackOffers() {
        return cashbackOffers;
    }
}
