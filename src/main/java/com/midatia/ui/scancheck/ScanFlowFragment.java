/*
 * Runs the check-scanning flow inside one container, swapping child screens in its child fragment
 * manager: cashback onboarding, scan help, the camera scanner activity, a ready screen, or manual
 * input. onCreate picks the first step, and the child screens call back through
 * OnFragmentInteractionListener. Camera permission and scanner results arrive in
 * onRequestPermissionsResult and onActivityResult. A successful scan either shows the ready screen
 * or closes the flow after setting the shared success flag that CheckScannerHandler observes.
 */
package com.midatia.ui.scancheck;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.ApplicationMidatia;
import com.midatia.FragmentCashbackOnBoarding;
import com.midatia.FragmentCheckManualInput;
import com.midatia.db.Preferences;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;

import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class ScanFlowFragment extends Fragment implements OnFragmentInteractionListener {
    private static final String TAG = "ScanFlowFragment";
    private View view;
    private boolean runCashbackOnboarding;
    private ScanCheckViewModel scanCheckViewModel;

    public ScanFlowFragment() {

    }

    public static ScanFlowFragment newInstance() {
        return new ScanFlowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scanCheckViewModel = ViewModelProviders.of(getActivity()).get(ScanCheckViewModel.class);
        runCashbackOnboarding = false;
        if (getArguments() != null) {
            // Callers ask for onboarding with the boolean argument run_cashback_onboarding; a
            // missing key or a missing bundle means false.
            runCashbackOnboarding = getArguments().getBoolean("run_cashback_onboarding", false);
        }

        // A restored fragment keeps its restored child screens.
        if (savedInstanceState != null) {
            return;
        }

        // Priority order: onboarding first, then the help screen while its preference is on,
        // otherwise straight to the camera.
        if (runCashbackOnboarding) {
            runCashbackOnboardingFragment();
        } else if (Preferences.isQRCodeShowScanHelpScreen()) {
            runScanHelpFragment();
        } else {
            runBarcodeScan();
        }
    }

    private void launchTest() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scan_flow, container, false);
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void runCashbackOnboardingFragment() {
        FragmentCashbackOnBoarding fragment = new FragmentCashbackOnBoarding();
        // Added on top of whatever is in the container, unlike the other steps, which replace it.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        getChildFragmentManager().beginTransaction().add(R.id.container, fragment,
                fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void runScanHelpFragment() {
        ScanHelpFragment fragment = ScanHelpFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment,
                fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * runs barcode scan
     */
    @Override
    public void runBarcodeScan() {
        // Emits false to the shared success event first, which resets showToast in
        // CheckScannerHandler.
        scanCheckViewModel.setShowSuccessToast(false);
        if (ContextCompat.checkSelfPermission(ApplicationMidatia.getInstance(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCaptureScreen();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 13 is matched in onRequestPermissionsResult; on versions below M no
                // request is made here.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 13);
            }
        }

    }

    private void launchCaptureScreen() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SAVE_HISTORY", false);
        intent.putExtra("scan_qr_code_only", true);
        // Request code 2 is matched in onActivityResult.
        startActivityForResult(intent, 2);
    }


    @Override
    public void runCheckReady() {
        ScanCheckReadyFragment fragment = ScanCheckReadyFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment,
                fragment.getClass().getSimpleName()).commit();
        // The success flag is set to false after the ready screen takes over, so no toast
        // accompanies it.
        scanCheckViewModel.setShowSuccessToast(false);
    }

    @Override
    public void runCheckListFragment() {
        showCheckList();
        // The navigator is told to show the check list first, then one entry is popped from the
        // activity's back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void showCheckList() {
        ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class).getNavigator().showCheckList();
    }

    @Override
    public void onClose() {
        // Closing is handed to the activity's back handling; requireNonNull throws if the fragment
        // is no longer attached.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && requestCode == 13) {
            // Only the first result is checked, since just the camera permission was requested; a
            // denial leaves the flow where it is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCaptureScreen();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: RESULT_OK for code 2 with the ready-screen preference off sets the success flag
        // to true and closes the flow, so CheckScannerHandler can show its toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (Preferences.isQRCodeShowScanReadyScreen()) {
                runCheckReady();
            } else {
                scanCheckViewModel.setShowSuccessToast(true);
                onClose();
            }
        } else {
            Log.d(TAG, "onActivityResult: " + data);
            if (data != null) {
                // A non-OK result whose data carries Alternative = 1 opens manual input. Other
                // data does nothing, and no data at all closes the flow.
                if (data.getIntExtra("Alternative", -1) == 1) {
                    FragmentCheckManualInput fragment = new FragmentCheckManualInput();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment, "FragmentCheckManualInput");
                    transaction.commit();
                }
            } else {
                onClose();
            }
        }
    }

}
