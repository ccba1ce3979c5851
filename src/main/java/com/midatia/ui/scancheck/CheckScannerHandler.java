/*
 * Shows the user what happened to a scanned check: a custom toast above the floating button when
 * sending succeeded, or a dialog offering the check list when it failed. Three LiveData streams
 * feed it: a successful add and a network error from the fragment-scoped checks model, and a
 * success flag from the activity-scoped scan model. It stores what they report in fields. process
 * reads those fields and either shows a result or sets waitForResult, so the next event runs it
 * again. canProcess starts false, and process does nothing until it is set to true.
 */
package com.midatia.ui.scancheck;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.client.android.utils.ViewUtils;
import com.midatia.data.NetError;
import com.midatia.data.check.Check;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;

public class CheckScannerHandler {
    public static final int REQUEST_CODE_SCAN_CHECK = 11015;
    private FragmentActivity activity;
    private ChecksViewModel viewModel;
    private boolean showToast;
    private View fabIconView;
    private Fragment fragment;
    private NotSendedCheck check = null;
    private NetError error = null;
    /**
     * Set when process finds no result yet; while it is true, every observer event calls process
     * again. Nothing in this class sets it back to false.
     */
    private boolean waitForResult = false;
    private View rootView;
    private ScanCheckViewModel scanCheckViewModel;
    /**
     * Distance in pixels from the floating button's top edge to the bottom of the screen, used as
     * the toast's bottom offset; it stays 0 until the layout callback in addViews runs.
     */
    private int toastPositionTopOffset = 0;
    public boolean canProcess = false;

    public CheckScannerHandler(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        showToast = false;
        init();
    }

    public void addViews(final View fabIconView, final View rootView) {
        this.fabIconView = fabIconView;
        this.rootView = rootView;
        // Waits for layout so the button has real coordinates. For example, a 1920-pixel-tall
        // display with the button's top at 1700 gives an offset of 220, and a bottom-gravity toast
        // raised by 220 sits just above the button.
        ViewUtils.doOnLayout(fabIconView, new ViewUtils.Callable() {
            @Override
            public void call(final View view) throws Exception {
                final Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                final Display display = activity.getWindowManager().getDefaultDisplay();
                final Point size = new Point();
                display.getSize(size);
                toastPositionTopOffset = size.y - rect.top;
            }
        });
    }

    private void init() {
        // The checks model is scoped to the fragment while the scan model is scoped to the
        // activity, so this handler shares the scan model with ScanFlowFragment, which sets its
        // success flag.
        viewModel = ViewModelProviders.of(fragment).get(ChecksViewModel.class);
        scanCheckViewModel = ViewModelProviders.of(activity).get(ScanCheckViewModel.class);

        viewModel.checkAddedSuccefully().observe(fragment, check -> {
            // Only a check still marked as not sent is remembered.
            if (check.getCheckStatus().equals(Check.CheckStatus.NOT_SENDED)) {
                this.check = check;
            }
            if (waitForResult) {
                process();
            }
        });
        viewModel.getAddingCheckNetError().observe(fragment, netError -> {
            // An error without a message is ignored, so it never triggers the failure dialog.
            if (netError != null && netError.getMessage() != null) {
                error = netError;
            }
            if (waitForResult) {
                process();
            }
        });
        scanCheckViewModel.showSuccessToast().observe(fragment,
                success -> {
                    showToast = success;
                    if (waitForResult) {
                        process();
                    }
                });

    }

    public void process() {
        if (canProcess) {
            // Success wins over an error: if both are pending, the toast is shown and the error
            // stays stored for a later call.
            if (showToast) {
                displayToast(activity.getString(R.string.check_sended));
                check = null;
                showToast = false;
            } else if (error != null) {
                displayBadInternetConnection();
                error = null;
                showToast = false;
            } else {
                waitForResult = true;
            }
        }
    }

    private void showCheckList() {
        ViewModelProviders.of(activity).get(MainScreenViewModel.class).getNavigator().showCheckList();
    }

    private void displayBadInternetConnection() {
        AlertDialog alert = new AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                .setTitle(R.string.check_is_not_sended)
                .setMessage(R.string.check_is_not_sended_description)
                .setNegativeButton(R.string.watch_checks, (dialog, whichButton) -> {
                    showCheckList();
                })
                .setPositiveButton(R.string.OK, (dialog, whichButton) -> {
                    dialog.dismiss();
                })
                .create();
        alert.show();
    }


    private void displayToast(final String message) {
        Toast toast = new Toast(activity);
        @SuppressLint("InflateParams") View toastView = activity.getLayoutInflater().inflate(
                R.layout.toast_snackbar,
                null);
        ViewCompat.setElevation(toastView, 6);
        final TextView messageTextView = toastView.findViewById(R.id.text);
        messageTextView.setText(message);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL stretches the toast across the screen, and with BOTTOM the y offset
        // lifts it from the bottom edge by toastPositionTopOffset.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, toastPositionTopOffset);
        toast.show();
    }

    private void displaySnackbar(final String message) {
        final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
        final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
        // Margins and elevation are raw pixel values, not scaled for screen density.
        marginParams.setMargins(16, 16, 16, 16);
        snackbar.getView().setLayoutParams(marginParams);
        snackbar.getView().setBackground(activity.getDrawable(R.drawable.bg_toast_snackbar));
        ViewCompat.setElevation(snackbar.getView(), 6);
        snackbar.show();
    }
}
