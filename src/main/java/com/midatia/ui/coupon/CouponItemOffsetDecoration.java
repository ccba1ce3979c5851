/*
 * Adds extra space to the left of a RecyclerView's first item and leaves the other items with the
 * default offsets.
 */
package com.midatia.ui.coupon;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CouponItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public CouponItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    /**
     * Converts a dimension resource to pixels; e.g. a 16dp resource on a 3x-density screen gives
     * 48 px.
     */
    public CouponItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only adapter position 0 gets the extra left gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left += mItemOffset;
        }
    }
}
