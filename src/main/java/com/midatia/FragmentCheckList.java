/*
 * Shows the user's checks in a list backed by an activity-scoped ChecksViewModel, switching
 * between the list, an onboarding panel when the list is empty, and a banner asking to connect a
 * wallet. The view model is fetched in onCreate, so it exists before onCreateView calls init. init
 * wires observers for the check list, the loading state and load errors, and then requests a
 * refresh. Tapping a check stores it in the shared view model before MainScreenViewModel's
 * navigator opens the details screen.
 */
package com.midatia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.common.dialogs.NetErrorDialogFactory;
import com.midatia.data.check.Check;
import com.midatia.data.check.ui.CheckAdapter;
import com.midatia.data.check.ui.CheckDiffUtilCallback;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.data.check.ui.recycle_items.CheckItem;
import com.midatia.data.check.ui.recycle_items.CheckListItem;
import com.midatia.data.wallet.repository.WalletRepository;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCheckListBinding;

import java.util.List;

public class FragmentCheckList extends Fragment {
    private static final String TAG = "FragmentCheckList";
    /**
     * Obtained from the activity's ViewModel store, so other fragments of the same activity share
     * it; it is assigned in onCreate and read in onCreateView, which the fragment lifecycle runs
     * later.
     */
    ChecksViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCheckListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_list, container, false);
        init(binding, viewModel);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(getActivity()).get(ChecksViewModel.class);

        super.onCreate(savedInstanceState);
    }

    private void init(FragmentCheckListBinding binding, ChecksViewModel viewModel) {
        // Needed for onCreateOptionsMenu below to be called, where the inherited menu is cleared.
        setHasOptionsMenu(true);
        // Lets data-bound expressions in the layout follow LiveData from the view model bound at
        // setViewmodel.
        binding.setLifecycleOwner(this);
        binding.toolbar.setTitle(R.string.my_check_title);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        MainScreenViewModel mainScreenViewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);

        CheckAdapter adapter = new CheckAdapter(new CheckAdapter.CheckClicked() {
            @Override
            public void clicked(Check check) {
                // Order matters: the check is recorded in the shared view model before navigation
                // switches screens.
                viewModel.showCheckDetails(check);
                mainScreenViewModel.getNavigator().showCheckDetails();
            }
        });

        binding.rvChecks.setAdapter(adapter);
        binding.rvChecks.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.setViewmodel(viewModel);


        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered again when init runs for a new view.
        viewModel.getCheckItems().observe(getViewLifecycleOwner(), new Observer<List<CheckListItem>>() {
            @Override
            public void onChanged(List<CheckListItem> checks) {
                // A null list is ignored; an empty one shows the onboarding panel; otherwise the
                // list is shown and updated through a diff.
                if (checks == null)
                    return;
                if (checks.isEmpty())
                    showNoChecksOnboarding(binding);
                else {
                    hideNoChecksOnboarding(binding);
                    showNeedWalletBannerIfNeed(checks, binding);
                    // The diff compares the adapter's current list with the new one, so it must
                    // run before setChecks replaces the old list; dispatchUpdatesTo then sends
                    // item-level insert, remove and change notifications instead of a full redraw.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CheckDiffUtilCallback(adapter.getChecks(), checks));
                    adapter.setChecks(checks);
                    diffResult.dispatchUpdatesTo(adapter);
                }
            }
        });

        viewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Only the true case acts, hiding the empty-list panel while loading; a false
                // value changes nothing here, and the next list emission decides what is shown.
                if (isLoading != null && isLoading) {
                    hideNoChecksOnboarding(binding);
                }
            }
        });

        viewModel.gettingChecksError()
                .observe(getViewLifecycleOwner(), netError -> {
                    // A non-null error opens a dialog built with viewModel::refresh as its
                    // callback.
                    if (netError != null)
                        new NetErrorDialogFactory(viewModel::refresh, netError, getActivity()).create();
                });

        binding.checkRefresher.setOnRefreshListener(() -> {
            viewModel.refresh();
            // The swipe spinner is dismissed at once instead of waiting for the refresh to finish.
            binding.checkRefresher.setRefreshing(false);
        });

        // Raise the toolbar once the list is scrolled past its initial position
        int initialTopPosition = binding.rvChecks.getTop();
        // If the first visible row's top is above the list top read at setup, the toolbar gets
        // elevation 8, otherwise 0; e.g. with initialTopPosition 0, a first row at -40 after
        // scrolling down raises it, and returning to 0 lowers it.
        binding.rvChecks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scroll = recyclerView.getChildAt(0).getTop();
                if (scroll < initialTopPosition) {
                    binding.toolbar.setElevation(8);
                } else
                    binding.toolbar.setElevation(0);
            }
        });

        binding.llNoChecks.btnShowCashabck.setOnClickListener(v -> mainScreenViewModel.getNavigator().showMainScreenCashbacksTab());
        // One listener is shared by the onboarding add-wallet button and the banner's connect
        // button, and both open the wallet screen.
        View.OnClickListener clickListener = v -> mainScreenViewModel.getNavigator().showWallet();
        binding.llNoChecks.btnAddValet.setOnClickListener(clickListener);
        binding.btnConnectWallet.setOnClickListener(clickListener);

        // Requests checks each time the view is built, so returning to this screen reloads the
        // list.
        viewModel.refresh();
    }

    // Without a wallet, the banner is shown once any approved check is in the list
    private void showNeedWalletBannerIfNeed(List<CheckListItem> checks, FragmentCheckListBinding binding) {
        // Only CheckItem entries carry a status, so other item types are skipped, and the loop
        // stops at the first APPROVED one. With no wallet and no approved check, the banner keeps
        // whatever visibility it already had; with a wallet it is hidden.
        if (!WalletRepository.getInstance().isWalletExist()) {
            for (CheckListItem item : checks) {
                if (!(item instanceof CheckItem))
                    continue;
                if (((CheckItem) item).getCheckStatus() == Check.CheckStatus.APPROVED) {
                    Log.d(TAG, "showNeedWalletBannerIfNeed: have approved");
                    binding.clWalletBanner.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            binding.clWalletBanner.setVisibility(View.GONE);
        }

    }

    private void hideNoChecksOnboarding(FragmentCheckListBinding binding) {
        // This helper and showNoChecksOnboarding toggle the empty-list panel and the list holder
        // as a pair, so after either one runs exactly one of the two is visible.
        binding.llNoChecks.getRoot().setVisibility(View.GONE);
        binding.rlCheckItemsHolder.setVisibility(View.VISIBLE);
    }

    private void showNoChecksOnboarding(FragmentCheckListBinding binding) {
        // The add-wallet button in the empty panel is offered only when no wallet exists yet.
        if (WalletRepository.getInstance().isWalletExist())
            binding.llNoChecks.btnAddValet.setVisibility(View.GONE);
        else
            binding.llNoChecks.btnAddValet.setVisibility(View.VISIBLE);
        binding.llNoChecks.getRoot().setVisibility(View.VISIBLE);
        binding.rlCheckItemsHolder.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing before the super call removes items already added to the shared options menu,
        // so this screen shows none of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

}
