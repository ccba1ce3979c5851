/*
 * A dialog fragment that shows a spinner tinted in the brand colour, with no title, no cancelling
 * and an optional description. setMessage stores the text in msg or res, so it can be called
 * before or after the view exists; onCreateView applies whichever value was stored last.
 */
package com.midatia.common;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorvolor.R;

public class WaitDialog  extends DialogFragment {
	TextView tvDescription;
	View view;
	String msg = null;
	/**
	 * -1 means no string resource is set. Setting one kind of message clears the other, so only
	 * the newest one is shown.
	 */
	int res = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCancelable(false);
		
		view = inflater.inflate(R.layout.dialog_wait, container, false);
		ProgressBar progressBarSpinner = (ProgressBar) view.findViewById(R.id.progressBarSpinner);
		
		tvDescription = (TextView) view.findViewById(R.id.tvDescription);

		int mainBrandColor = getResources().getColor(R.color.main_brand_bg_addit_color);
		Drawable drawable = progressBarSpinner.getIndeterminateDrawable();
		drawable.setColorFilter(mainBrandColor, PorterDuff.Mode.SRC_IN);

		if (msg != null) {
			tvDescription.setText(msg);
		} else if (res != -1) {
			tvDescription.setText(res);
		}

		return view;
	}

	public void setMessage(String msg) {
		// Updates the text on screen once the view exists; the stored copy covers a view that is
		// created later.
		if (tvDescription != null) tvDescription.setText(msg);
		this.msg = msg;
		this.res = -1;
	}
	
	public void setMessage(int res) {
		if (tvDescription != null) tvDescription.setText(res);
		this.msg = null;
		this.res = res;
	}

}
