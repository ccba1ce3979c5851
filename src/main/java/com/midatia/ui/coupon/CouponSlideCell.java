/*
 * Holds one coupon card in the slider, bound through data binding. The holder sets itself as the
 * layout's cell variable so clicks reach onClick, which forwards only activated coupons to the
 * listener.
 */
package com.midatia.ui.coupon;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.dorvolor.databinding.CouponSlideCellLayoutBinding;

public class CouponSlideCell extends RecyclerView.ViewHolder {
    private CouponSlideCellLayoutBinding binding;
    private Listener listener;

    public CouponSlideCell(CouponSlideCellLayoutBinding binding, Listener listener) {
        super(binding.getRoot());
        binding.setCell(this);
        this.binding = binding;
        this.listener = listener;
    }

    /**
     * executePendingBindings applies the new coupon at once, so a recycled card does not show the
     * previous coupon for a frame.
     */
    public void bindData(CouponCashback couponCashback) {
        binding.setCoupon(couponCashback);
        binding.executePendingBindings();
    }

    public void onClick(CouponCashback couponCashback) {
        // Clicks are dropped when no listener is set or when the coupon's status is not activated.
        if (listener != null && couponCashback.getStatus().equals("activated"))
            listener.onClick(couponCashback);
    }

    public interface Listener {
        void onClick(CouponCashback couponCashback);
    }
}
