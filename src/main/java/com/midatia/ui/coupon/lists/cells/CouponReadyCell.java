/*
 * Holds one ready or expire-soon coupon row: bindData sets the coupon and its view-type code on
 * the data-binding layout, and coupon or offer taps go to the listener captured at construction,
 * doing nothing when it is null.
 */
package com.midatia.ui.coupon.lists.cells;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.coupon.lists.CouponClickListener;
import com.dorvolor.databinding.ItemCouponReadyLayoutBinding;

public class CouponReadyCell extends RecyclerView.ViewHolder {

    private ItemCouponReadyLayoutBinding binding;
    private CouponClickListener listener;

    public CouponReadyCell(ItemCouponReadyLayoutBinding binding, CouponClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        // Registering itself as the layout's cell variable lets binding expressions reach these
        // click methods.
        this.binding.setCell(this);
        this.listener = listener;
    }

    public void bindData(CouponCashback coupon, int type) {
        binding.setCoupon(coupon);
        binding.setType(type);
        binding.executePendingBindings();
    }

    public void showCouponDetailsClick(CouponCashback coupon) {
        if (listener != null) listener.showCouponDetails(coupon);
    }

    public void showOfferDetailsClick(String offerId) {
        if (listener != null) listener.showOfferDetails(offerId);
    }

}
