package com.midatia.ui.coupon.lists.cells;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;
import com.dorvolor.databinding.ItemCouponTitleSectionLayoutBinding;

/**
 * Section header row. Its title comes from the type number the adapter stored in place of a
 * coupon.
 */
public class CouponTitleSectionCell extends RecyclerView.ViewHolder {

    private ItemCouponTitleSectionLayoutBinding binding;
    private Context context;

    public CouponTitleSectionCell(ItemCouponTitleSectionLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = itemView.getContext();
    }

    public void bindData(int type) {
        String title;
        // The numbers 4, 5 and 6 must match the title types that CouponsActiveAdapter.initData
        // inserts.
        switch (type) {
            case 4: // expire soon section
                title = context.getString(R.string.coupons_active_expire_soon);
                break;
            case 5: // ready section
                title = context.getString(R.string.coupons_active_ready);
                break;
            case 6: // not ready section
                title = context.getString(R.string.coupons_not_ready);
                break;
            default:
                // Any other type shows an empty header rather than failing.
                title = "";
        }
        binding.setTitle(title);
        binding.executePendingBindings();
    }

}
