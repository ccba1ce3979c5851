/*
 * Sets the spacing around each child of a RecyclerView laid out by a StaggeredGridLayoutManager.
 * Every side gets mItemOffset, which is a dimension resource read in pixels.
 * INFO_BANNER_ITEM_SHORT rows are the exception: their outer side gets offsetForShort, which is
 * 20dp converted to pixels for the device's display metrics. The span index decides which side
 * counts as outer.
 */
package com.midatia.data.cashbacks.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private int offsetForShort;

    /**
     * Only the public constructor calls this one. It sets mItemOffset before offsetForShort is
     * computed.
     */
    private ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
        float dp = 20f;
        // applyDimension multiplies by the display density and the int cast truncates. For
        // example, density 2.75 gives 20 × 2.75 = 55 px, and density 1.5 gives 30 px.
        offsetForShort = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With no adapter the view type cannot be looked up, so outRect is left as the caller
        // passed it.
        if(parent.getAdapter()==null){
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position at the moment, so no offsets
        // are set for it.
        if(childAdapterPosition<0){
            return;
        }
        // The cast needs a StaggeredGridLayoutManager. Under any other layout manager the params
        // are a different class and the cast throws.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int itemViewType = parent.getAdapter().getItemViewType(childAdapterPosition);
        // For INFO_BANNER_ITEM_SHORT rows, span 0 gets offsetForShort on its left side and any
        // other span gets it on its right side. All other sides use mItemOffset.
        if (itemViewType== CashbackItem.INFO_BANNER_ITEM_SHORT){
            if(spanIndex==0){
                outRect.set(offsetForShort, mItemOffset, mItemOffset, mItemOffset);
            }else {
                outRect.set(mItemOffset, mItemOffset, offsetForShort, mItemOffset);
            }
        }else {
        // Every row that is not a short banner gets the same offset on all four sides.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);

        }
    }
}
