/*
 * ViewHolder for the placeholder row shown when a coupon list is empty; it binds nothing.
 */
package com.midatia.ui.coupon.lists.cells;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CouponEmptyCell extends RecyclerView.ViewHolder {

    public CouponEmptyCell(View itemView) {
        super(itemView);
    }
}
