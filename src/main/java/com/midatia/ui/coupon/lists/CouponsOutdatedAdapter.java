/*
 * Feeds a RecyclerView of outdated coupons from a plain list: every row uses the same
 * outdated-coupon cell, and an empty or null list is shown as one empty-list row instead.
 */
package com.midatia.ui.coupon.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.check.BindableAdapter;
import com.midatia.ui.coupon.CouponsInteractor;
import com.midatia.ui.coupon.lists.cells.CouponEmptyCell;
import com.midatia.ui.coupon.lists.cells.CouponOutdatedCell;
import com.dorvolor.R;
import com.dorvolor.databinding.ItemCouponOutdatedLayoutBinding;

import java.util.List;

public class CouponsOutdatedAdapter extends RecyclerView.Adapter implements BindableAdapter<List<CouponCashback>> {

    private List<CouponCashback> data;

    @Override
    public void setData(List<CouponCashback> outdatedCoupons) {
        // Keeps the caller's list itself, not a copy, so later changes to it show only after
        // another notify call.
        this.data = outdatedCoupons;
        notifyDataSetChanged();
    }

    // 8: outdated coupon, 0: empty list
    @Override
    public int getItemViewType(int position) {
        // When rows exist every position shares one type, so the position is not consulted.
        if (data != null && data.size() > 0) {
            return CouponsInteractor.COUPONS_ARCHIVED;
        }
        return CouponsInteractor.COUPONS_ABSENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        if (type == CouponsInteractor.COUPONS_ARCHIVED) {
            ItemCouponOutdatedLayoutBinding couponOutdatedLayoutBinding =
                    DataBindingUtil.inflate(layoutInflater,
                            R.layout.item_coupon_outdated_layout,
                            viewGroup,
                            false);
            holder = new CouponOutdatedCell(couponOutdatedLayoutBinding);
        } else if (type == CouponsInteractor.COUPONS_ABSENT) {
            View view = layoutInflater.inflate(R.layout.item_coupon_empty_layout, viewGroup, false);
            holder = new CouponEmptyCell(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CouponOutdatedCell) {
            CouponOutdatedCell cell = (CouponOutdatedCell) viewHolder;
            // The empty-list cell needs no binding, so only outdated cells are filled.
            cell.bindData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0) {
            // One placeholder row when empty, matching the empty-list type from getItemViewType.
            return data.size();
        }
        return 1;
    }
}
