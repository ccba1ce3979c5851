/*
 * Help screen shown before scanning that lets the user start the camera scan or close the flow,
 * forwarding both actions to its parent fragment. Starting the scan also saves whether this help
 * screen should appear next time, which ScanFlowFragment reads when it picks its first step.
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
import com.dorvolor.databinding.FragmentScanHelpBinding;

public class ScanHelpFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public ScanHelpFragment() {
    }

    public static ScanHelpFragment newInstance() {
        return new ScanHelpFragment();
    }

    /**
     * Saved negated: left at true, false is stored and the next flow goes straight to the camera.
     */
    public boolean isNotShowMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentScanHelpBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_help, container, false);
        binding.setFragment(this);

        return binding.getRoot();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement the listener; otherwise attaching throws.
        if (!(getParentFragment() instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement OnFragmentInteractionListener");
        }

        mListener = (OnFragmentInteractionListener) getParentFragment();

    }


    public void onScanCheckClick() {
        Preferences.setQRCodeShowScanHelpScreen(!isNotShowMore);
        mListener.runBarcodeScan();
    }

    public void onCloseClick(){
        mListener.onClose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The parent reference is dropped on detach and set again in the next onAttach.
        mListener = null;
    }
}
