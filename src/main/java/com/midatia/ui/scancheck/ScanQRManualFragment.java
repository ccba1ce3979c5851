/*
 * Full-screen dialog that inflates the manual QR layout, binds itself to it, and dismisses itself
 * from onCloseClick.
 */
package com.midatia.ui.scancheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dorvolor.R;
import com.dorvolor.databinding.FragmentScanQrManualBinding;

public class ScanQRManualFragment extends DialogFragment {

    public ScanQRManualFragment() {
    }

    public static ScanQRManualFragment newInstance() {
        return new ScanQRManualFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        FragmentScanQrManualBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_qr_manual, container, false);
        // Gives the layout binding this fragment as its fragment variable.
        binding.setFragment(this);
        return binding.getRoot();
    }


    public void onCloseClick() {
        // Removes the dialog and its fragment.
        dismiss();
    }
}
