/*
 * A row view holder for a horizontally scrolling strip of coupons. The constructor sets up the
 * inner list once, and bindData gives it a new adapter, with the stored click listener, on each
 * bind.
 */
package com.midatia.ui.coupon;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.ApplicationMidatia;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.rv.CardAdapterRV;
import com.dorvolor.R;

import java.util.List;

public class CouponsSliderCell extends CardAdapterRV.VH {
    private RecyclerView recyclerView;
    private CouponSlideCell.Listener listener;

    public CouponsSliderCell(final Context context, final View view, final CouponSlideCell.Listener listener) {
        super(view);
        recyclerView = view.findViewById(R.id.list);
        // Added in the constructor, so reusing the holder for another row does not stack more
        // spacing.
        recyclerView.addItemDecoration(new CouponItemOffsetDecoration(context, R.dimen.padding_8));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        this.listener = listener;
    }

    public void bindData(final List<CouponCashback> coupons) {
        // A fresh adapter on each bind replaces the previous one, together with its data; it is
        // built with the application context rather than the row's context.
        final CouponSliderAdapter adapter = new CouponSliderAdapter(ApplicationMidatia.getInstance().getApplicationContext(), coupons);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);

    }
}
