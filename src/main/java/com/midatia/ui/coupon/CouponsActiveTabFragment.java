/*
 * Shows the active coupons tab: a list fed by the view model shared with the activity,
 * pull-to-refresh, and handling for taps on offers and coupons. onCreate gets the shared view
 * model, starts the mixed-list load and observes the refresh result, which stops the spinner and
 * offers a retry dialog on a network error. onCreateView hands that same view model and adapter to
 * the binding, so it relies on onCreate having run first. Tapping an offer puts a details fragment
 * on the back stack, while tapping a coupon builds its QR code and then opens a dialog.
 */
package com.midatia.ui.coupon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midatia.FragmentCashbackDetails;
import com.midatia.common.dialogs.NetErrorDialogFactory;
import com.midatia.data.NetError;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.coupon.lists.CouponClickListener;
import com.midatia.ui.coupon.lists.CouponsActiveAdapter;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCouponsActiveTabBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CouponsActiveTabFragment extends Fragment implements CouponClickListener {
    private CouponsViewModel viewModel;

    private CouponsActiveAdapter adapter;
    private SwipeRefreshLayout refreshLayout = null;
    private MaterialProgressBar progressBar = null;

    public static CouponsActiveTabFragment newInstance() {
        return new CouponsActiveTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new CouponsActiveAdapter();
        adapter.setListener(this);

        // Must run before any use of viewModel; it needs getActivity() to be non-null, which holds
        // once the fragment is attached.
        setupObservers();

        // The returned LiveData is not kept; the call starts a network request and a database
        // read, and it points the view model's mixedCoupons field at the repository's LiveData
        // before onCreateView gives the view model to the binding.
        viewModel.getCouponsMixedList();
        // Sends a network request with isRefresh set and returns the repository's single refresh
        // LiveData, which receives null after a successful sync or a NetError on failure; the
        // fragment itself, not the view, is the lifecycle owner.
        viewModel.refreshActiveTabCouponsList().observe(this, this::onCouponsLoaded);
    }

    private void onCouponsLoaded(final Object result) {
        // A result can arrive before onCreateView has run, so the views may still be null; both
        // are assigned together, so checking refreshLayout covers progressBar too.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }

        if (result instanceof NetError) {
            // Retry ignores the returned LiveData because the repository always returns the same
            // refresh object, so the result comes back through the observer set in onCreate.
            NetErrorDialogFactory dialogFactory = new NetErrorDialogFactory(new NetErrorDialogFactory.RefreshClick() {
                @Override
                public void onClick() {
                    viewModel.refreshActiveTabCouponsList();
                }
            }, (NetError) result, getActivity());
            dialogFactory.create();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCouponsActiveTabBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupons_active_tab, container, false);

        // Lets binding expressions in the layout observe the view model's LiveData.
        binding.setLifecycleOwner(this);

        refreshLayout = binding.swipeRefreshLayout;
        progressBar = binding.progressBar;

        binding.setViewModel(viewModel);

        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                progressBar.setVisibility(View.VISIBLE);
                viewModel.refreshActiveTabCouponsList();
            }
        });

        return binding.getRoot();
    }

    private void setupObservers() {
        viewModel = ViewModelProviders.of(getActivity()).get(CouponsViewModel.class);
    }

    @Override
    public void showOfferDetails(final String offerId) {
        FragmentCashbackDetails f = FragmentCashbackDetails.newInstance(offerId);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        // Adding to the back stack makes Back return to the coupon list instead of leaving the
        // screen.
        tr.addToBackStack("fragment_cashback_details");
        tr.replace(R.id.main_container, f, "fragment_cashback_details");
        tr.commit();
    }

    /**
     * The interactor returns the same QR event object on every call, so each tap adds one more
     * fragment-owned observer to it, and earlier observers stay attached while the fragment lives.
     */
    @Override
    public void showCouponDetails(CouponCashback coupon) {
        //open a new popup
        viewModel.showCouponDetails(coupon).observe(this, this::openCouponDialogFragment);
    }

    private void openCouponDialogFragment(@Nullable Bitmap bitmap) {
        CouponDialogFragment dialogFragment = CouponDialogFragment.newInstance();
        dialogFragment.show(getActivity().getSupportFragmentManager(), "CouponDialogFragment");
    }
}
