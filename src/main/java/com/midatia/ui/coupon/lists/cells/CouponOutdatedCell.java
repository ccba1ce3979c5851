/*
 * Holds one outdated coupon row, pushing the bound CouponCashback into its data-binding layout; it
 * has no click handling.
 */
package com.midatia.ui.coupon.lists.cells;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.dorvolor.databinding.ItemCouponOutdatedLayoutBinding;

public class CouponOutdatedCell extends RecyclerView.ViewHolder {

    private ItemCouponOutdatedLayoutBinding binding;

    public CouponOutdatedCell(ItemCouponOutdatedLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindData(CouponCashback coupon) {
        binding.setCoupon(coupon);
        // Applies bindings immediately so a recycled row does not briefly show its previous
        // coupon.
        binding.executePendingBindings();
    }
}
