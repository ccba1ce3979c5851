/*
 * Carries a one-shot flag, shared through the activity scope, that tells CheckScannerHandler
 * whether to show the check-sent toast.
 */
package com.midatia.ui.scancheck;

import androidx.lifecycle.ViewModel;

import com.midatia.utils.SingleLiveEvent;

public class ScanCheckViewModel extends ViewModel {
    private SingleLiveEvent<Boolean> showSuccessToast = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> showSuccessToast() {
        return showSuccessToast;
    }

    public void setShowSuccessToast(final boolean show) {
        showSuccessToast.setValue(show);
    }
}
