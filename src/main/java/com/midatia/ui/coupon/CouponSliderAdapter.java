/*
 * Feeds a list of coupons to CouponSlideCell holders, one cell per list entry. The click listener
 * is held weakly and handed to each holder when it is created, so the adapter does not keep the
 * listener alive.
 */
package com.midatia.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.coupons.CouponCashback;
import com.dorvolor.R;
import com.dorvolor.databinding.CouponSlideCellLayoutBinding;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponSliderAdapter extends RecyclerView.Adapter<CouponSlideCell> {

    private Context context;
    /**
     * Keeps the caller's list itself, not a copy; changes to it need the usual notify calls before
     * the view shows them.
     */
    private List<CouponCashback> couponsList;
    private WeakReference<CouponSlideCell.Listener> listenerWeakReference;

    public CouponSliderAdapter(Context context, List<CouponCashback> couponsList) {
        this.context = context;
        this.couponsList = couponsList;
    }

    @Override
    public CouponSlideCell onCreateViewHolder(ViewGroup parent, int viewType) {

        CouponSlideCellLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.coupon_slide_cell_layout, parent, false);

        // The listener is read only when a holder is created, so setListener must come before
        // cells are first created. Holders already made keep the old value, or null if none was
        // set.
        CouponSlideCell.Listener listener = getListener();
        CouponSlideCell viewHolder = new CouponSlideCell(
                binding,
                listener
        );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CouponSlideCell holder, int position) {
        holder.bindData(couponsList.get(position));
    }

    @Override
    public int getItemCount() {
        return couponsList.size();
    }

    public CouponSlideCell.Listener getListener() {
        // Returns null if no listener was set or the weakly held one has been collected; new cells
        // then ignore clicks.
        return listenerWeakReference != null ? listenerWeakReference.get() : null;
    }

    public void setListener(CouponSlideCell.Listener listener) {
        // Only a weak reference is kept, so the caller must hold its own strong reference to the
        // listener.
        listenerWeakReference = new WeakReference<>(listener);
    }
}
