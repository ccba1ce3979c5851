/*
 * Shows the coupon list as a full-height bottom sheet over the main activity. The view model is
 * taken from the host activity, so the sheet shares coupon data with that activity's other
 * screens. The inflated layout gets both the view model and this fragment through data binding.
 * When the dialog appears, the sheet is sized to the space below the status bar and toolbar and
 * forced open.
 */
package com.midatia.ui.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midatia.ActivityMain;
import com.midatia.FragmentCashbackDetails;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCouponDialogBinding;

public class CouponDialogFragment extends BottomSheetDialogFragment {

    private CouponsViewModel viewModel;

    public CouponDialogFragment() { }

    public static CouponDialogFragment newInstance() {
        return new CouponDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet theme; setStyle takes effect only if it runs before the
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        // Scoped to the activity, so the same instance outlives this sheet being dismissed and is
        // shared with the activity's other fragments.
        viewModel = ViewModelProviders.of(getActivity()).get(CouponsViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window animation can be switched to the
        // no-animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogNoAnimation;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Sizing runs in the show listener, once the dialog's sheet view exists.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            private Integer statusBarHeight(Context context){
                int statusBarHeight = 0;
                // Looks up the platform status_bar_height dimension; getIdentifier returns 0 when
                // it is absent, which leaves the height at 0.
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0)
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                return statusBarHeight;
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the material dialog's container for the content, and its
                // parent is cast to the CoordinatorLayout below.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)bottomSheet.getParent();

                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                int screenHeight = size.y;

                // The host must be ActivityMain or this cast throws; a missing action bar counts
                // as 0 height.
                ActionBar supportActionBar = ((ActivityMain) getActivity()).getSupportActionBar();
                int toolbarHeight = supportActionBar != null? supportActionBar.getHeight() : 0;
                // Sheet height is screen height minus toolbar minus status bar, e.g. 1920 - 168 -
                // 72 = 1680 px.
                bottomSheet.getLayoutParams().height = screenHeight - toolbarHeight - statusBarHeight(getContext());

                int deltaHeight = screenHeight - toolbarHeight - statusBarHeight(getContext());
                // Peek height takes the sheet's current height, and the relayout request on the
                // coordinator's parent applies the new layout params.
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();

                String screenWidthLog = "\nScreen width : "+screenWidth+"\n";
                String screenHeightLog = "Screen height : "+screenHeight+"\n";
                String toolbarHeightLog = "Toolbar height : "+toolbarHeight+"\n";
                String statusBarHeightLog = "Statusbar height : "+statusBarHeight(getContext())+"\n";
                String bottomSheetHeightLog = "BottomSheet height : "+bottomSheet.getHeight() +"\n";
                String bottomSheetBehaviorPeekHeightLog = "Behavior peek height : "+bottomSheetBehavior.getPeekHeight()+"\n";
                String deltaHeightLog = "Delta height : "+ deltaHeight +"\n";
                Log.v("TEST_LOG","\n"+screenWidthLog+screenHeightLog+toolbarHeightLog+statusBarHeightLog+bottomSheetHeightLog+bottomSheetBehaviorPeekHeightLog+deltaHeightLog);
                // Opens the sheet fully instead of stopping at the peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the view model and this fragment to the layout, so the layout can reach the coupon
        // data and this fragment's public methods.
        FragmentCouponDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_dialog, container, false);
        binding.setViewmodel(viewModel);
        binding.setDialog(this);
        return binding.getRoot();
    }

    public void onCloseClick() {
        getDialog().dismiss();
    }

    /**
     * Closes the sheet, then replaces the activity's main container with the cashback details for
     * the given hash. Adding the transaction to the back stack lets Back return to the previous
     * screen.
     */
    public void showPromotion(String couponHash) {
        getDialog().dismiss();

        FragmentCashbackDetails fragmentCashbackDetails = FragmentCashbackDetails.newInstance(couponHash);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.addToBackStack("fragment_cashback_details");
        transaction.replace(R.id.main_container, fragmentCashbackDetails, "fragment_cashback_details");
        transaction.commit();
    }
}
