/*
 * A fragment for one welcome page. It inflates a layout with a promo image, promo text and a next
 * label, and keeps them in protected fields so subclasses can fill them after onCreateView. The
 * owning FragmentWelcomeScreens is only stored here, through setOwner, for code that reads it
 * back.
 */
package com.midatia.common;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midatia.FragmentWelcomeScreens;
import com.dorvolor.R;

public class WelcomeScreen extends Fragment {

	private static final String TAG = "WelcomeScreen";
	protected View view;
	protected ImageView ivPromoPhoto;
	protected TextView tvPromoText;
	protected TextView tvNext;
	private FragmentWelcomeScreens owner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		view = inflater.inflate(R.layout.fragment_welcome_screen, container, false);
		
		ivPromoPhoto = (ImageView) view.findViewById(R.id.ivPromoPhoto);
		tvPromoText = (TextView) view.findViewById(R.id.tvPromoText);
		// Every app type except QIWIBONUS recolours the promo text to default_text; QIWIBONUS
		// keeps the colour set in the layout.
		if( Customization.getAppType() != Customization.QIWIBONUS ) {
			tvPromoText.setTextColor(getResources().getColor(R.color.default_text));
		}
		tvNext = (TextView) view.findViewById(R.id.tvNext);

		return view;
	}

	public FragmentWelcomeScreens getOwner() {
		return owner;
	}

	public void setOwner(FragmentWelcomeScreens owner) {
		this.owner = owner;
	}
}
