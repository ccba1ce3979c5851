/*
 * Navigation actions that the scan flow's child screens ask their parent fragment to carry out.
 */
package com.midatia.ui.scancheck;

public interface OnFragmentInteractionListener {
    void onClose();

    void runScanHelpFragment();

    void runCheckReady();

    void runCheckListFragment();

    void runBarcodeScan();

    void runCashbackOnboardingFragment();
}
