/*
 * Shows the cashback list in a two-column staggered grid, driven by a CashbackWM view model scoped
 * to the activity and shared with the details screen. onCreate gets the view model and gives it a
 * banner click handler that routes to the main-screen navigator. onCreateView then builds the
 * binding, and init wires the adapter and the LiveData observers. The region flag shows or hides
 * the list. Clicking an item stores it in the view model and swaps in FragmentCashbackDetails with
 * shared-element transitions. Network errors go either into the layout or into a dialog that is
 * created at most once per process.
 */
package com.midatia;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import com.midatia.common.dialogs.NetErrorDialogFactory;
import com.midatia.data.NetError;
import com.midatia.data.cashbacks.ui.CashbackAdapter;
import com.midatia.data.cashbacks.ui.CashbackItem;
import com.midatia.data.cashbacks.ui.CashbackWM;
import com.midatia.data.cashbacks.ui.ItemOffsetDecoration;
import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.midatia.data.info_banner.MidaTiaInfoBannerInteractor;
import com.midatia.db.Preferences;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCashbackBinding;

import java.util.List;

public class FragmentCashback extends Fragment {

    private static final String TAG = "FragmentCashback";
    /**
     * Set in onCreate, so it is already present when onCreateView and init run. It is the same
     * instance FragmentCashbackDetails gets, which is how the selected item reaches that screen.
     */
    private CashbackWM cashbackWM;
    /**
     * Static, so it outlives each fragment instance; showErrorDialog sets it and nothing in this
     * class clears it, so later errors never get a dialog.
     */
    private static boolean isNetErrorWasShowedInSession = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentCashbackBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cashback, container, false);

        // The observers registered in init use the view lifecycle owner, so they are dropped when
        // this view is destroyed and registered again with the next view.
        init(binding, cashbackWM);

        cashbackWM.isRussiaSelected().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRussia) {
                // A null value, such as one set explicitly, is treated as not selected and hides
                // the list.
                if(isRussia == null){
                    showCachebacks(false, binding);
                }else {
                    showCachebacks(isRussia, binding);
                }
            }
        });

        return binding.getRoot();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the activity as scope means the list and details fragments receive one shared
        // CashbackWM instance.
        cashbackWM = ViewModelProviders.of(getActivity()).get(CashbackWM.class);
        // Each banner callback looks up MainScreenViewModel when the click happens rather than
        // keeping a reference to it.
        cashbackWM.setInfoBannerInteractor(new MidaTiaInfoBannerInteractor(new MidaTiaInfoBannerInteractor.ClickHandler() {
            @Override
            public void bannerCouponClick() {
                ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class)
                        .getNavigator()
                        .showUserCoupons();
            }

            @Override
            public void bannerMyChecksClick() {
                ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class)
                        .getNavigator()
                        .showCheckList();
            }

            @Override
            public void bannerMyCahsbackClick() {
                ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class).getNavigator()
                        .showMyCahsbacks();
            }


            @Override
            public void bannerGoToWalletClick() {
                ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class).getNavigator()
                        .showWallet();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreate has set cashbackWM; in that case no refresh is
            // scheduled.
            if (cashbackWM != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cashbackWM.refresh();
                    }
                }, 500);

            }
        }
    }

    private void showCachebacks(boolean isRussia, FragmentCashbackBinding binding) {
        binding.setIsCanShowCashbackList(isRussia);
        // Makes the activity rebuild its menu, which calls onCreateOptionsMenu again after each
        // region change.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes every item already in the menu before the default handling runs.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only action_show_checks is consumed here; any other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_show_checks:
                showCheckList();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private void showCheckList() {
        ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class)
                .getNavigator()
                .showCheckList();
    }

    private void init(FragmentCashbackBinding binding, CashbackWM cashbackWM) {

        // Without this, the menu callbacks above are not called for this fragment.
        setHasOptionsMenu(true);

        final CashbackAdapter adapter = new CashbackAdapter() {
            @Override
            public void itemClick(RealCashbackItem item, View view, View sharedImageView) {

                // This must happen before the transaction, because the details fragment made by
                // the no-argument newInstance reads this item in its onCreateView.
                cashbackWM.setDetailedCashback(item);

                Transition ts = TransitionInflater.from(getContext()).inflateTransition(R.transition.grid_exit_transition);
                ts.setDuration(200);
                setExitTransition(ts);

                FragmentCashbackDetails details = FragmentCashbackDetails.newInstance();

                Transition shared = TransitionInflater.from(getContext()).inflateTransition(R.transition.image_shared_element_transition);
                shared.setDuration(200);
                details.setSharedElementEnterTransition(shared);
                // The shared image moves for 200 ms, then the fade waits 350 ms and runs for 150
                // ms. So the rest of the details content appears after the image has settled and
                // is fully in by 500 ms.
                Fade fade = new Fade();
                fade.setStartDelay(350);
                fade.setDuration(150);
                details.setEnterTransition(fade);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Reordering lets the incoming details fragment postpone its enter transition
                // until its images have loaded.
                transaction.setReorderingAllowed(true);


                Log.d(TAG, "itemClick: " + ViewCompat.getTransitionName(view) + ", " + ViewCompat.getTransitionName(sharedImageView));

                // These names must match the ones the details fragment gives its backdrop (the
                // hash) and logo ("shop_logo" plus the hash), or the views are not paired for the
                // animation.
                transaction.addSharedElement(view, ViewCompat.getTransitionName(view));
                transaction.addSharedElement(sharedImageView, ViewCompat.getTransitionName(sharedImageView));

                // The back-stack name and the tag are the same string; FragmentCashbackDetails
                // compares its tag with the name of the top entry to decide whether scanning is
                // enabled.
                transaction.addToBackStack("fragment_cashback_details");
                transaction.replace(R.id.main_container, details, "fragment_cashback_details");

                transaction.commit();
            }

            @Override
            public void bannerClick() {
                ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class).getNavigator()
                        .showFragmentCashbackOnBoarding();
            }

            @Override
            public void imageLoaded(String url) {
                // Starts the parent fragment's postponed enter transition once the relevant image
                // is ready. With no parent fragment it does nothing.
                RealCashbackItem item = cashbackWM.getCashbackForDetails();

                if (getParentFragment() == null) {
                    return;
                }

                // With no selected item, or a null url, the transition starts at once. Otherwise
                // it waits for the load whose url equals the selected item's small image, so loads
                // for other cells are ignored.
                if (item == null) {
                    getParentFragment().startPostponedEnterTransition();
                }else{
                    if (url == null) {
                        getParentFragment().startPostponedEnterTransition();
                        return;
                    }

                    if(url.equals(item.getSmallImageUrl())) {
                        getParentFragment().startPostponedEnterTransition();
                    }


                }


            }
        };

        binding.cashbacksList.setAdapter(adapter);
        // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(2, 1);

        binding.cashbacksList.setLayoutManager(mStaggeredLayoutManager);
        binding.cashbacksList.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.padding_4));

        cashbackWM.getCashbackItems().observe(getViewLifecycleOwner(), new Observer<List<CashbackItem>>() {
            @Override
            public void onChanged(List<CashbackItem> cashbackItems) {
                // A null or empty list is ignored, so the previous items stay on screen; a
                // non-empty list also clears any error shown in the layout.
                if (cashbackItems != null && !cashbackItems.isEmpty()) {
                    adapter.updateList(cashbackItems);
                    binding.setError(null);
                }
            }
        });

        cashbackWM.isLoadingFromNet().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value leaves the loading indicator as it is.
                if (aBoolean != null) {
                    if (aBoolean) {
                        binding.cashbackLoading.setVisibility(View.VISIBLE);
                    } else {
                        binding.cashbackLoading.setVisibility(View.GONE);
                    }
                }
            }
        });

        cashbackWM.getError().observe(getViewLifecycleOwner(), new Observer<NetError>() {
            @Override
            public void onChanged(NetError netError) {
                // The dialog is used only when items exist, cashback is enabled, and the list is
                // not a single BANNER_ITEM row. In every other case the error is shown inline through
                // the binding.
                List<CashbackItem> items = cashbackWM.getCashbackItems().getValue();
                Log.d(TAG, "onChanged: getError, items now " + items);
                if (items != null && !items.isEmpty() && Preferences.getIsCashbackEnabled()) {
                    if (!haveOnlyBannerInList(items)) {
                        showErrorDialog(netError, cashbackWM);
                    } else {
                        binding.setError(netError);
                    }
                } else {
                    binding.setError(netError);
                }
            }
        });

        binding.cashbackPullRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; cashbackLoading, driven by
                // isLoadingFromNet, shows progress instead.
                binding.cashbackPullRefresher.setRefreshing(false);
                cashbackWM.refresh();
            }
        });

        // Gives the layout a way to trigger a refresh through the binding.
        binding.setRefresher(new RefreshPresenter() {
            @Override
            public void refresh() {
                cashbackWM.refresh();
            }
        });

    }

    /**
     * есть ошибка, но она должна показыватся только если нет списка, а показывается ошибка
     * а если список есть то это не должно показыватся
     */
    boolean haveOnlyBannerInList(List<CashbackItem> items) {
        // True only for a list of exactly one item whose type is BANNER_ITEM.
        return items.size() == 1 && items.get(0).getItemType() == CashbackItem.BANNER_ITEM;
    }

    /**
     * Returns early on a null error or once a dialog has already been created in this process. The
     * dialog's refresh action reloads the view model passed in.
     */
    public void showErrorDialog(NetError netError, CashbackWM cashbackWM) {
        if (netError == null) {
            return;
        }

        if (isNetErrorWasShowedInSession) {
            return;
        }
        new NetErrorDialogFactory(new NetErrorDialogFactory.RefreshClick() {
            @Override
            public void onClick() {
                cashbackWM.refresh();
            }
        }, netError, getActivity()).create();
        isNetErrorWasShowedInSession = true;
    }


    /**
     * Callback type that the layout receives through setRefresher.
     */
    public interface RefreshPresenter {
        void refresh();
    }
}
