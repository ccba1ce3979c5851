/*
 * Feeds a RecyclerView of active coupons from a pair of parallel lists, where the first holds each
 * row's object and the second its view-type code. setData copies both into adapter-owned lists,
 * initData inserts a section title before the first row of each item kind, and
 * notifyDataSetChanged refreshes the view. Each position's type picks the cell class in
 * onCreateViewHolder and the cast in onBindViewHolder. With no rows a single empty-list cell is
 * shown, and the weakly held click listener is handed to each coupon cell when it is created.
 */
package com.midatia.ui.coupon.lists;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.check.BindableAdapter;
import com.midatia.ui.coupon.CouponsInteractor;
import com.midatia.ui.coupon.lists.cells.CouponEmptyCell;
import com.midatia.ui.coupon.lists.cells.CouponNotReadyCell;
import com.midatia.ui.coupon.lists.cells.CouponReadyCell;
import com.midatia.ui.coupon.lists.cells.CouponTitleSectionCell;
import com.dorvolor.R;
import com.dorvolor.databinding.ItemCouponNotReadyLayoutBinding;
import com.dorvolor.databinding.ItemCouponReadyLayoutBinding;
import com.dorvolor.databinding.ItemCouponTitleSectionLayoutBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CouponsActiveAdapter extends RecyclerView.Adapter implements BindableAdapter<Pair<List<Object>, List<Integer>>> {

    /**
     * Both lists must stay the same length and aligned by index; initData inserts into both at the
     * same position to keep that.
     */
    private Pair<List<Object>, List<Integer>> data;
    private WeakReference<CouponClickListener> listenerWeakReference;

    @Override
    public void setData(Pair<List<Object>, List<Integer>> activeCoupons) {
        if (data != null) {
            data.first.clear();
            data.second.clear();
        } else {
            data = new Pair<>(new ArrayList<>(), new ArrayList<>());
        }

        if (activeCoupons != null) {
            data.first.addAll(activeCoupons.first);
            data.second.addAll(activeCoupons.second);
        }
        // Runs after every refill; since the lists were just cleared, each call adds exactly one
        // set of headers.
        initData();
        notifyDataSetChanged();
    }

    // Inserts a section title (types 4, 5, 6) before the first item of types 1, 2 and 3
    private void initData() {
        if (data != null) {
            // indexOf finds only the first row of each type, so one header per kind is added and
            // rows are not regrouped. Lookups run after each earlier insert, so their indices
            // already include the shift. Example: types [soon, soon, active, notActive] become
            // [soonTitle, soon, soon, activeTitle, active, notActiveTitle, notActive].
            int indexOfExpireSoonStart = data.second.indexOf(CouponsInteractor.COUPONS_ACTIVE_EXPIRE_SOON_ITEM);
            if (indexOfExpireSoonStart >= 0) {
                data.second.add(indexOfExpireSoonStart, CouponsInteractor.COUPONS_ACTIVE_EXPIRE_SOON_TITLE);
                // The object list receives the type code itself, which CouponTitleSectionCell
                // later binds to choose its text.
                data.first.add(indexOfExpireSoonStart, CouponsInteractor.COUPONS_ACTIVE_EXPIRE_SOON_TITLE);
            }

            int indexOfReadyStart = data.second.indexOf(CouponsInteractor.COUPONS_ACTIVE_ITEM);
            if (indexOfReadyStart >= 0) {
                data.second.add(indexOfReadyStart, CouponsInteractor.COUPONS_ACTIVE_TITLE);
                data.first.add(indexOfReadyStart, CouponsInteractor.COUPONS_ACTIVE_TITLE);
            }

            int indexOfNotReadyStart = data.second.indexOf(CouponsInteractor.COUPONS_NOT_ACTIVE_ITEM);
            if (indexOfNotReadyStart >= 0) {
                data.second.add(indexOfNotReadyStart, CouponsInteractor.COUPONS_NOT_ACTIVE_TITLE);
                data.first.add(indexOfNotReadyStart, CouponsInteractor.COUPONS_NOT_ACTIVE_TITLE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: an empty list reports one row, whose type is the
        // empty-list code.
        if (data != null && data.first.size() > 0) {
            return data.second.get(position);
        }
        return CouponsInteractor.COUPONS_ABSENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (type) {
            case CouponsInteractor.COUPONS_ACTIVE_EXPIRE_SOON_ITEM: // expire soon
            case CouponsInteractor.COUPONS_ACTIVE_ITEM: // ready
                ItemCouponReadyLayoutBinding couponReadyLayoutBinding =
                        DataBindingUtil.inflate(layoutInflater,
                                R.layout.item_coupon_ready_layout,
                                viewGroup,
                                false);
                // The listener is read once here, so one set later reaches only cells created
                // afterwards; each cell keeps its own strong reference.
                holder = new CouponReadyCell(couponReadyLayoutBinding, getListener());
                break;
            case CouponsInteractor.COUPONS_NOT_ACTIVE_ITEM: // not ready
                ItemCouponNotReadyLayoutBinding couponNotReadyLayoutBinding =
                        DataBindingUtil.inflate(layoutInflater,
                                R.layout.item_coupon_not_ready_layout,
                                viewGroup,
                                false);
                holder = new CouponNotReadyCell(couponNotReadyLayoutBinding, getListener());
                break;
            case CouponsInteractor.COUPONS_ACTIVE_EXPIRE_SOON_TITLE: // section titles
            case CouponsInteractor.COUPONS_ACTIVE_TITLE:
            case CouponsInteractor.COUPONS_NOT_ACTIVE_TITLE:
                ItemCouponTitleSectionLayoutBinding activeTitleBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_coupon_title_section_layout,
                        viewGroup,
                        false);
                holder = new CouponTitleSectionCell(activeTitleBinding);
                break;
            case CouponsInteractor.COUPONS_ABSENT: // empty list
                View view = layoutInflater.inflate(R.layout.item_coupon_empty_layout, viewGroup, false);
                holder = new CouponEmptyCell(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CouponReadyCell) {
            CouponReadyCell cell = (CouponReadyCell) viewHolder;
            // Ready-layout cells also get the type, so expire-soon and ordinary active rows can
            // render differently from the same layout.
            cell.bindData((CouponCashback) data.first.get(position), data.second.get(position));
        } else if (viewHolder instanceof CouponNotReadyCell) {
            CouponNotReadyCell cell = (CouponNotReadyCell) viewHolder;
            cell.bindData((CouponCashback) data.first.get(position));
        } else if (viewHolder instanceof CouponTitleSectionCell) {
            CouponTitleSectionCell cell = (CouponTitleSectionCell) viewHolder;
            // Title rows hold the Integer type code placed by initData, not a coupon.
            cell.bindData((Integer) data.first.get(position));
        }
    }

    @Nullable
    public CouponClickListener getListener() {
        // Returns null when no listener was set or the weakly held one has been collected.
        return listenerWeakReference != null ? listenerWeakReference.get() : null;
    }

    public void setListener(@Nullable CouponClickListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener elsewhere for it to
        // stay reachable; passing null clears it.
        listenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    public int getItemCount() {
        if (data != null && data.first.size() > 0) {
            return data.first.size();
        }
        return 1;
    }
}
