/*
 * Holds one not-ready coupon row: bindData pushes a CouponCashback into its data-binding layout,
 * and offer taps go to the listener given at construction, ignored if that listener is null.
 */
package com.midatia.ui.coupon.lists.cells;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.coupon.lists.CouponClickListener;
import com.dorvolor.databinding.ItemCouponNotReadyLayoutBinding;

public class CouponNotReadyCell extends RecyclerView.ViewHolder {

    private ItemCouponNotReadyLayoutBinding binding;
    private CouponClickListener listener;

    public CouponNotReadyCell(ItemCouponNotReadyLayoutBinding binding, CouponClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        // Exposes this cell to the layout as its cell variable, so layout expressions can reach
        // it.
        this.binding.setCell(this);
        this.listener = listener;
    }

    public void bindData(CouponCashback coupon) {
        binding.setCoupon(coupon);
        binding.executePendingBindings();
    }

    public void showOfferDetailsClick(String offerId) {
        if (listener != null) listener.showOfferDetails(offerId);
    }
}
