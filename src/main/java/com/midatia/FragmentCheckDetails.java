/*
 * Shows the current check from an activity-scoped ChecksViewModel through data binding. onCreate
 * fetches the view model before onCreateView passes it to init, which observes the current check,
 * rebinds it and makes its number row copy the number to the clipboard with a styled snackbar.
 * init also toggles toolbar elevation in the shared MainScreenViewModel as the content scrolls,
 * and the close button goes back.
 */
package com.midatia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.midatia.data.check.ui.CheckDetails;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCheckDetailsBinding;

public class FragmentCheckDetails extends Fragment {

    /**
     * Scoped to the activity, so it is the same instance any other user of ChecksViewModel in that
     * activity gets.
     */
    ChecksViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCheckDetailsBinding binding
                = DataBindingUtil.inflate(inflater, R.layout.fragment_check_details,container,false);
        // Relies on onCreate having set viewModel, which the fragment lifecycle runs before
        // onCreateView.
        init(viewModel, binding);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(getActivity()).get(ChecksViewModel.class);
    }

    private void init(ChecksViewModel viewModel, final FragmentCheckDetailsBinding binding){
        // Observing with the view lifecycle owner stops updates once this view is destroyed.
        viewModel.getCurrentCheck().observe(getViewLifecycleOwner(), new Observer<CheckDetails>() {
            @Override
            public void onChanged(final CheckDetails d) {
                // Each emitted check clears the check QR kept on the application for a push.
                ApplicationMidatia.getInstance().setCheckQrFromPush(null);
                binding.setCheckDetails(d);

                // The click listener is replaced on every emission so it copies the latest check's
                // number; a null check does nothing.
                binding.rlCheckNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (d != null) {
                            copyText(d.getCheckNumber(), binding.getRoot());
                        }
                    }
                });
            }
        });

        final MainScreenViewModel mainScreenViewModel
                = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);

        binding.scrollView.getViewTreeObserver().
                addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // elevate the toolbar once the content is scrolled away from the top
                if (binding.scrollView.canScrollVertically(-1)) {
                    mainScreenViewModel.setElevatedToolbar();
                } else {
                    mainScreenViewModel.setNotElevatedToolbar();
                }
            }
        });

        binding.imbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Puts the text on the clipboard under the check-number label, then shows a short snackbar
     * anchored to the given view.
     */
    public void copyText(String textToCopy, View view) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.check_number), textToCopy);
        clipboard.setPrimaryClip(clip);

        Snackbar snackbar = Snackbar.make(view, getString(R.string.check_number_copied), Snackbar.LENGTH_SHORT);
        new SnackbarHelper().configSnackbar(getContext(), snackbar);
        snackbar.show();
    }

    /**
     * Styles a snackbar with margins, a rounded background drawable and elevation; a new instance
     * is created for each copy.
     */
    public class SnackbarHelper {
        public void configSnackbar(Context context, Snackbar snack) {
            addMargins(snack);
            setRoundBordersBg(context, snack);
            // Elevation is given in pixels, not dp.
            ViewCompat.setElevation(snack.getView(), 6f);
        }

        private void addMargins(Snackbar snack) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) snack.getView().getLayoutParams();
            // These margins are raw pixels, so their visual size varies with screen density.
            params.setMargins(16, 16, 16, 16);
            snack.getView().setLayoutParams(params);
        }

        private void setRoundBordersBg(Context context, Snackbar snack) {
            snack.getView().setBackground(context.getDrawable(R.drawable.bg_snackbar));
        }
    }
}
