/*
 * Screen shown after a successful scan that lets the user close the flow or go to the check list,
 * forwarding both actions to its parent fragment. Going to the check list also saves whether this
 * screen should appear after later scans.
 */
package com.midatia.ui.scancheck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.midatia.db.Preferences;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentScanCheckReadyBinding;

public class ScanCheckReadyFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public ScanCheckReadyFragment() {
    }

    public static ScanCheckReadyFragment newInstance() {
        return new ScanCheckReadyFragment();
    }

    private static final String QR_CODE_VALUE_RESULT = "qr_code_value_result";
    /**
     * Stored negated on the way to the check list: left at true, it saves false, and after the
     * next scan ScanFlowFragment closes with a toast instead of showing this screen.
     */
    public boolean isNotShowMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentScanCheckReadyBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_check_ready,
                container, false);
        // Hands this fragment to the binding as its fragment variable, giving the layout access to
        // its public methods and fields.
        binding.setFragment(this);

        return binding.getRoot();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment, not the activity, must implement the listener; otherwise attaching
        // throws.
        if (!(getParentFragment() instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) getParentFragment();
    }

    public void onCloseClick() {
        mListener.onClose();
    }

    public void onShowChecksClick() {
        Preferences.setQRCodeShowScanReadyScreen(!isNotShowMore);
        mListener.runCheckListFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
