/*
 * Shows one cashback in detail. The item comes from the activity-scoped CashbackWM when the list
 * has already selected one; otherwise it is fetched by a hash taken from the arguments or from
 * saved state. Once an item exists, init binds it, sets transition names that match the list's
 * shared elements, and loads the big image with the small one as thumbnail. The postponed enter
 * transition starts when that thumbnail loads or fails. A back-stack listener turns the scan
 * handler on only while this fragment's tag names the top entry. A server error on fetch pops the
 * back stack and fires cashbackNoLongerExists.
 */
package com.midatia;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.midatia.data.NetError;
import com.midatia.data.cashbacks.repositories.CashbackRepository;
import com.midatia.data.cashbacks.ui.CashbackWM;
import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.ui.scancheck.CheckScannerHandler;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCashbackDetailsBinding;

public class FragmentCashbackDetails extends Fragment {

    /**
     * Key used both for the fragment arguments and for the saved instance state.
     */
    private static final String CASHBACK_HASH = "hash";
    private FragmentCashbackDetailsBinding binding;
    private CashbackWM cashbackWM;
    /**
     * Stays null when the fragment opens with an item chosen in the list, so nothing is saved and
     * a restore cannot fetch it again.
     */
    private String hash = null;
    private CheckScannerHandler checkScannerHandler;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * The caller must have set the detailed cashback in CashbackWM first, because onCreateView
     * binds only if that item exists.
     */
    public static FragmentCashbackDetails newInstance() {
        FragmentCashbackDetails fragment = new FragmentCashbackDetails();
        return fragment;
    }

    public static FragmentCashbackDetails newInstance(String hash) {
        FragmentCashbackDetails fragment = new FragmentCashbackDetails();
        Bundle args = new Bundle();
        args.putString(CASHBACK_HASH, hash);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_details, container, false);
        // Three paths: a selected item binds now; restored state with a hash that onCreate did not
        // fetch fetches it again; otherwise binding waits for the fetch started in onCreate.
        if (cashbackWM.getCashbackForDetails() != null) {
            init(binding);
        } else if(savedInstanceState!= null && hash == null){
            hash = savedInstanceState.getString(CASHBACK_HASH);
            requestCashbackDetails();
        }
        return binding.getRoot();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The hash is saved only when one was given, which keeps the restore path in onCreateView
        // from fetching with null.
        if(hash!= null) {
            outState.putString(CASHBACK_HASH, hash);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in initScanHandler, which otherwise keeps calling into
        // this fragment after it is destroyed.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashbackWM = ViewModelProviders.of(getActivity()).get(CashbackWM.class);
        initScanHandler();

        // The fetch starts before the binding exists. That works because LiveData delivers to the
        // observer only once this fragment is started, which comes after onCreateView has assigned
        // binding.
        if(getArguments() != null && getArguments().getString(CASHBACK_HASH) != null){
            hash =getArguments().getString(CASHBACK_HASH);
            requestCashbackDetails();
        }

    }

    private void requestCashbackDetails() {
        // Observed with the fragment's own lifecycle, not the view's, so the observer stays until
        // onDestroy.
        cashbackWM.requestCashback(hash).observe(this, new Observer<CashbackRepository.Response<RealCashbackItem>>() {
            @Override
            public void onChanged(CashbackRepository.Response<RealCashbackItem> response) {
                // Success needs a result and no error. A SERVER_ERROR with no result closes the
                // screen, and any other combination leaves the view unbound.
                if(response.getResult() != null && response.getError() == null) {
                    cashbackWM.setDetailedCashback(response.getResult());
                    init(binding);
                }
                else if(response.getResult() == null && response.getError() != null && response.getError().getErrorType() == NetError.ErrorType.SERVER_ERROR){
                    getActivity().getSupportFragmentManager().popBackStack();
                    cashbackWM.cashbackNoLongerExists.call();
                }
            }
        });
    }

    private void init(FragmentCashbackDetailsBinding binding) {
        binding.setCashback(cashbackWM.getCashbackForDetails());
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        // The backdrop name is the hash and the logo name is "shop_logo" plus the hash. These must
        // equal the transition names of the views the list adds as shared elements.
        binding.mainBackdrop.setTransitionName(cashbackWM.getCashbackForDetails().getHash());
        binding.ivShopLogo.setTransitionName("shop_logo" + cashbackWM.getCashbackForDetails().getHash());


        // Both images use the full disk cache. The thumbnail's listener starts the postponed
        // transition on success and on failure alike, and returning false lets Glide still deliver
        // the result to the target.
        Glide.with(this).load(cashbackWM.getCashbackForDetails().getBigImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Glide.with(this).load(cashbackWM.getCashbackForDetails().getSmallImageUrl()) .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        startPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startPostponedEnterTransition();
                        return false;
                    }
                }))

                .into(binding.mainBackdrop);

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });



        // Connects the scan handler to the floating button and the root view; this runs only after
        // an item has been bound.
        checkScannerHandler.addViews(binding.fab, binding.rootView);

        setupAppBar(binding);

    }

    private void initScanHandler() {
        checkScannerHandler = new CheckScannerHandler(getActivity(), this);

        if(getFragmentManager()!= null){
            backStackListener = ()-> {
                // When the top entry's name equals this fragment's tag, scanning is enabled and
                // any pending work is processed. Any other entry on top disables it. The list
                // screen uses one string for both the entry name and the tag, so this matches
                // while the details screen is on top.
                if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount()> 0){
                    String name = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName();
                        if (getTag() != null && getTag().equals(name)) {
                            checkScannerHandler.canProcess = true;
                            checkScannerHandler.process();
                        }else {
                            checkScannerHandler.canProcess = false;
                        }
                }

            };
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }

    public void setupAppBar(FragmentCashbackDetailsBinding binding) {
        final TopFadeEdgeScrollView scrollView = binding.svDetaile;
        final AppBarLayout appBarlayout = binding.mainAppbar;
        final StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(getActivity(), R.animator.appbar_shadow);

        // With no animator loaded, no scroll listener is added and the app bar keeps its default
        // look.
        if (stateListAnimator == null) return;

        scrollView.setFadingEdgeLength(150);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // canScrollVertically(-1) is true once the content has scrolled away from the top:
                // the shadow animator is applied, and back at the top the elevation is set to 0.
                if (scrollView.canScrollVertically(-1)) {
                    appBarlayout.setStateListAnimator(stateListAnimator);
                } else {
                    appBarlayout.setElevation(0f);
                }
            }
        });
    }

    /**
     * Called from the layout, which receives this fragment through setFragment.
     */
    public void onFabClick() {
        ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class).getNavigator().showScanFragment();
    }

}
