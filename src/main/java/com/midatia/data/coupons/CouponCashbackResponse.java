/*
 * Mirrors a JSON reply holding a "message" string and a "data" array that Gson turns into
 * CouponCashback objects. Either field is null when its key is absent.
 */
package com.midatia.data.coupons;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponCashbackResponse {
    @SerializedName("message")
    private final String message;

    @SerializedName("data")
    private final List<CouponCashback> cashbackCoupons;


    public CouponCashbackResponse(String message, List<CouponCashback> cashbackCoupons) {
        this.message = message;
        this.cashbackCoupons = cashbackCoupons;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the parsed list itself, as held, not a copy.
     */
    public List<CouponCashback> getCashbackCoupons() {
        return cashbackCoupons;
    }
}
