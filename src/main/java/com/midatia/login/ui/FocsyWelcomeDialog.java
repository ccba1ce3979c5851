/*
 * A dialog fragment that inflates the welcome layout without a title bar and ties its lifetime to
 * the host activity. Both buttons finish the activity, and dismissing the dialog by any route also
 * finishes it. bindUI runs from onCreateView, so requestWindowFeature is called before the
 * returned view is attached to the dialog window, which that call requires.
 */
package com.midatia.login.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvolor.R;

public class FocsyWelcomeDialog extends DialogFragment {
	private View btnClose;
	private View btnGet;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.activity_focsy_welcome, container, false);
		bindUI(inflate);
		return inflate;
	}

	private void bindUI(View inflate) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		btnClose = inflate.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(v -> getActivity().finish());
		btnGet = inflate.findViewById(R.id.btnGet);
		btnGet.setOnClickListener(v -> getActivity().finish());
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// The null check covers a dismiss that arrives after the fragment has detached from its
		// activity.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
