/*
 * Keeps the header text view of a coupon list row, so the adapter can set the header without
 * searching the layout again.
 */
package com.midatia.data.coupons;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;

public class CouponViewHeader extends RecyclerView.ViewHolder {
	
	public TextView headerText;

	public CouponViewHeader(View itemView) {
		super(itemView);
		headerText = (TextView) itemView.findViewById(R.id.tvHeader);
	}

}
