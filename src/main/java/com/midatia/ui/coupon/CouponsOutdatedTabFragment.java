/*
 * Shows the archive tab of outdated coupons with pull-to-refresh. It works like the active tab but
 * has no tap handling or error dialog: the refresh result only stops the spinner. onCreate gets
 * the shared view model and subscribes to the refresh LiveData, and onCreateView binds the layout
 * and starts loading the outdated list.
 */
package com.midatia.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midatia.ui.coupon.lists.CouponsOutdatedAdapter;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCouponsOutdatedTabBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CouponsOutdatedTabFragment extends Fragment{
    private CouponsViewModel viewModel;
    private CouponsOutdatedAdapter adapter;
    private SwipeRefreshLayout refreshLayout = null;
    private MaterialProgressBar progressBar = null;

    public static CouponsOutdatedTabFragment newInstance() {
        return new CouponsOutdatedTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CouponsOutdatedAdapter();

        setupObservers();

        // The repository returns the same refresh LiveData for both tabs and posts null after any
        // successful sync, including plain loads, so results from the other tab also reach this
        // observer.
        viewModel.refreshArchiveTabCouponsList().observe(this, this::onCouponsLoaded);
    }

    private void onCouponsLoaded(final Object result) {
        // Guards against a result arriving before onCreateView has set the views.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCouponsOutdatedTabBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupons_outdated_tab, container, false);

        binding.setLifecycleOwner(this);

        refreshLayout = binding.swipeRefreshLayout;
        progressBar = binding.progressBar;

        binding.setViewModel(viewModel);

        binding.recyclerView.setAdapter(adapter);
        // Starts the network request for old coupons and an immediate database read; the rows land
        // in the repository's outdated LiveData. The returned object is not kept here.
        viewModel.getCouponsOutdatedList();

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                progressBar.setVisibility(View.VISIBLE);
                viewModel.refreshArchiveTabCouponsList();
            }
        });

        return binding.getRoot();
    }

    private void setupObservers() {
        viewModel = ViewModelProviders.of(getActivity()).get(CouponsViewModel.class);
    }
}
