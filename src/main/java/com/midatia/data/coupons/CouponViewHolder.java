/*
 * Caches the views of one coupon row, looked up once from the inflated layout, so binding a coupon
 * only sets their contents. A view the layout lacks stays null. ivShare and tvActionCondition are
 * plain Views, so without a cast only visibility or clicks can be set on them. The constructor
 * does not set offer.
 */
package com.midatia.data.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {
	public Coupon offer;
	public ImageView ivMerchantLogo;
	public ImageView ivOfferImage;
	public TextView tvHeader;
	public TextView tvDescription;
	public TextView tvOfferType;
	public TextView tvTimeLeft;
	public ImageView ivLike;
	public View ivShare;
	public TextView tvWant;
	public View tvActionCondition;
	public ProgressBar pbPlaceholder;

	public CouponViewHolder(View view) {
		super(view);

		ivMerchantLogo = (ImageView) view.findViewById(R.id.ivMerchantLogo);
		ivOfferImage = (ImageView) view.findViewById(R.id.ivOfferImage);
		tvHeader = (TextView) view.findViewById(R.id.tvHeader);
		tvDescription = (TextView) view.findViewById(R.id.tvDescription);
		tvOfferType = (TextView) view.findViewById(R.id.tvOfferType);
		tvTimeLeft = (TextView) view.findViewById(R.id.tvTimeLeft);
		ivLike = (ImageView) view.findViewById(R.id.ivLike);
		ivShare = view.findViewById(R.id.ivShare);
		tvWant = (TextView) view.findViewById(R.id.tvWant);
		tvActionCondition = view.findViewById(R.id.tvActionCondition);
		pbPlaceholder = (ProgressBar) view.findViewById(R.id.pbPlaceholder);		
	}


}
