/*
 * Receives coupon cells' taps: coupon details, or an offer by string.
 */
package com.midatia.ui.coupon.lists;

import com.midatia.data.coupons.CouponCashback;

public interface CouponClickListener {
    void showCouponDetails(CouponCashback coupon);

    void showOfferDetails(String url);
}
