/*
 * Holds a section header row whose text is picked from string resources by the type code passed to
 * bindData, using its own item view's context.
 */
package com.midatia.ui.coupon.lists.cells;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.ui.coupon.CouponsInteractor;
import com.dorvolor.R;
import com.dorvolor.databinding.ItemCouponTitleSectionLayoutBinding;

public class CouponTitleSectionCell extends RecyclerView.ViewHolder {

    private ItemCouponTitleSectionLayoutBinding binding;
    private Context context;

    public CouponTitleSectionCell(ItemCouponTitleSectionLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Cached once so each rebinding can resolve strings without asking the view again.
        context = itemView.getContext();
    }

    public void bindData(int type) {
        String title;
        switch (type) {
            case CouponsInteractor.COUPONS_ACTIVE_EXPIRE_SOON_TITLE: // expire soon section
                title = context.getString(R.string.coupons_active_expire_soon);
                break;
            case CouponsInteractor.COUPONS_ACTIVE_TITLE: // ready section
                title = context.getString(R.string.coupons_active_ready);
                break;
            case CouponsInteractor.COUPONS_NOT_ACTIVE_TITLE: // not ready section
                title = context.getString(R.string.coupons_not_ready);
                break;
            // Any code other than the three section titles yields a blank header rather than an
            // error.
            default:
                title = "";
        }
        binding.setTitle(title);
        // Applied immediately so a recycled header never keeps its previous title.
        binding.executePendingBindings();
    }

}
