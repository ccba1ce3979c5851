/*
 * Onboarding screen whose layout calls back into this fragment through the binding to close, to
 * open the cashback tab, or to start check scanning. Scanning goes to the parent fragment, which
 * onAttach requires to implement OnFragmentInteractionListener. A stored preference decides
 * whether the help screen or the scanner runs.
 */
package com.midatia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.db.Preferences;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.ui.scancheck.OnFragmentInteractionListener;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCashbackOnBoardingBinding;

import java.util.Objects;

public class FragmentCashbackOnBoarding extends Fragment {

    private static final String TAG = "CashbackOnBoarding";

    public static final String RUN_CASHBACK_ONBOARDING = "run_cashback_onboarding";
    private static final int REQUEST_CODE_SCAN_CHECK = 1;

    private OnFragmentInteractionListener mListener;

    public FragmentCashbackOnBoarding() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        FragmentCashbackOnBoardingBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_on_boarding, container, false);
        binding.setFragment(this);
        return binding.getRoot();

    }

    public void onCloseClick() {
        // requireNonNull throws a NullPointerException when the fragment is not attached, instead
        // of skipping the call.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    public void showCashbackOffers() {
        ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class).getNavigator().showMainScreenCashbacksTab();
    }

    public  void onScanCheckClicked() {
        // When the preference is set, the scan help screen is shown first instead of the scanner.
        if (Preferences.isQRCodeShowScanHelpScreen()) {
            mListener.runScanHelpFragment();
        } else {
            mListener.runBarcodeScan();
        }

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment must implement the listener. With no parent, the else branch calls
        // toString on null and throws a NullPointerException instead of the RuntimeException.
        if (getParentFragment() instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so the scan click handler works only while the
        // fragment is attached.
        mListener = null;
    }

}
