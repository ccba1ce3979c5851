/*
 * Hosts the main screen: a two-page pager with swipe paging turned off, a tab strip, a toolbar and
 * a floating action button whose icon and click action change with the selected tab. init builds
 * the pager, tabs and toolbar, then observes the activity-scoped MainScreenViewModel, so cashback
 * availability and the Russia region flag decide whether the tabs and the button show.
 * fabTabVisible is the shared flag that keeps the button from reappearing while the tabs are
 * hidden. The scan handler is created in onCreate before any view exists, and back-stack changes
 * switch both its processing and the activity sidebar on and off. Results of the add-card activity
 * are passed on to the child pages.
 */
package com.midatia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.midatia.common.CombinedLiveData;
import com.midatia.common.Const;
import com.midatia.data.cards.CardData;
import com.midatia.main_screen_ui.MainScreenNavigator;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.rv.FragmentMidatiaRV;
import com.midatia.ui.scancheck.CheckScannerHandler;
import com.midatia.utils.EventUtils;
import com.midatia.widget.UnswipablePager;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends Fragment {

    private static final String TAG = "FragmentMain";
    private FloatingActionButton floatingActionButton;

    private CheckScannerHandler checkScannerHandler;
    private MainScreenViewModel mainScreenViewModel;
    /**
     * False after hideTabs and true after showTabs; showFABifNeed and setFabForScanCard read it,
     * so LiveData updates cannot bring the button back while the tab strip is hidden.
     */
    private boolean fabTabVisible = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler has to exist before onCreateView, because init hands it the button and root
        // view through addViews.
        initScanHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View vi = inflater.inflate(R.layout.fragment_main, container, false);
        init(vi);
        postponeEnterTransition();
        return vi;
    }

    public void showTabs() {
        // If anything throws, for example getView() returning null before the view exists, the
        // exception is swallowed and the call has no effect.
        try {
            TabLayout tabLayout = getView().findViewById(R.id.tabs);
            tabLayout.setVisibility(View.VISIBLE);
            floatingActionButton.show();
            fabTabVisible = true;
        }
        catch (Exception e) {}
    }

    void hideTabs() {
        try {
            TabLayout tabLayout = getView().findViewById(R.id.tabs);
            // Tab 0 is selected before the strip disappears, so the pager is left on the first
            // page once no tab is available to switch pages.
            tabLayout.getTabAt(0).select();
            tabLayout.setVisibility(View.GONE);
            floatingActionButton.hide();
            fabTabVisible = false;
        }
        catch (Exception e) {}
    }

    @SuppressLint("RestrictedApi")
    void init(final View vi) {
        Log.d(TAG, "init: ");
        setHasOptionsMenu(true);
        floatingActionButton = vi.findViewById(R.id.fab_scan);

        UnswipablePager viewPager = vi.findViewById(R.id.viewpager);
        FragmentMidatiaRV allPartnersFragment = new FragmentMidatiaRV();
        FragmentCashback checksFragment = new FragmentCashback();
        setupViewPager(viewPager, allPartnersFragment, checksFragment);

        TabLayout tabs = vi.findViewById(R.id.tabs);

        // Scoped to the activity, so this fragment, the tab listener, setFabForScanCheck and other
        // fragments of the activity share one instance.
        mainScreenViewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);

        checkScannerHandler.addViews(floatingActionButton, vi.findViewById(R.id.rootView));

        Toolbar actionbar = vi.findViewById(R.id.toolbar);
        ((ActivityMain)getActivity()).setSupportActionBar(actionbar);
        // This runs after setupViewPager because setupWithViewPager builds the tabs from the
        // adapter's pages and titles.
        setupTabLayout(floatingActionButton, tabs, viewPager, actionbar);

        actionbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        actionbar.setNavigationOnClickListener(v -> {
            ((ActivityMain)getActivity()).openDrawer();
        });

        // When cashback is on, the cards page hides its own button, leaving the host's button as
        // the only one. When it is off, the tab strip is hidden, which also returns to page 0, and
        // the cards page shows its button. A null value is ignored.
        mainScreenViewModel.getIsCashbackEnabled().observe(getViewLifecycleOwner(), (isCashbackEnabled) -> {
            if(isCashbackEnabled == null) return;
            if(isCashbackEnabled) {
                allPartnersFragment.hideFab();
            } else {
                hideTabs();
                allPartnersFragment.showFab();
            }
        });

        // Recomputes the button whenever either flag changes, with null read as false. The tab
        // position is read at the moment of the update. Cashback off hides it. Cashback on with
        // tab 0 gives the add-card button. Cashback on with tab 1 gives the scan-check button in
        // Russia and hides it otherwise.
        new CombinedLiveData<>(mainScreenViewModel.getIsCashbackEnabled(),
                mainScreenViewModel.isRussiaSelected(), (isCashbackEnabled, isRussian) -> {
            if(isCashbackEnabled == null) isCashbackEnabled = false;
            if(isRussian == null) isRussian = false;
            if(isCashbackEnabled) {
                if(tabs.getSelectedTabPosition() == 0) {
                    showFABifNeed(floatingActionButton);
                    setFabForScanCard(floatingActionButton);
                } else {
                    if(!isRussian) {
                        hideFABifNeed(floatingActionButton);
                    } else {
                        showFABifNeed(floatingActionButton);
                        setFabForScanCheck(floatingActionButton);
                    }
                }
            }
            else {
                hideFABifNeed(floatingActionButton);
            }
        }, getViewLifecycleOwner());
    }

    private void showFABifNeed(FloatingActionButton fab) {
        // Shows the button only when it is hidden and the tabs are visible, so the state set by
        // hideTabs wins over these updates.
        if(!fab.isShown() && fabTabVisible) {
            fab.show();
        }
    }

    private void initScanHandler() {
        checkScannerHandler = new CheckScannerHandler(getActivity(), this);
        // Once the back stack becomes empty, the handler may process and process() runs at once,
        // and the sidebar is enabled. While any entry is on the stack, processing is blocked and
        // the sidebar is disabled. The null check covers callbacks that arrive after the fragment
        // has lost its manager.
        getFragmentManager().addOnBackStackChangedListener(() -> {
            if (getFragmentManager() != null) {
                if(getFragmentManager().getBackStackEntryCount() == 0) {
                    checkScannerHandler.canProcess = true;
                    checkScannerHandler.process();
                    if(getActivity() instanceof ActivityMain) {
                        ((ActivityMain) getActivity()).enableSidebar(true);
                    }
                } else {
                    checkScannerHandler.canProcess = false;
                    if(getActivity() instanceof ActivityMain) {
                        ((ActivityMain) getActivity()).enableSidebar(false);
                    }
                }
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void setupTabLayout(FloatingActionButton floatingActionButton, TabLayout tabLayout, ViewPager viewPager, Toolbar toolbar) {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_TOP);
        int tabSelectedColor = ContextCompat.getColor(getActivity(), R.color.new_primary_color);
        tabLayout.setSelectedTabIndicatorColor(tabSelectedColor);
        TabLayout.Tab cardsTab = tabLayout.getTabAt(0);
        TabLayout.Tab cashbacksTab = tabLayout.getTabAt(1);
        // Custom tab views and the selection listener are attached only when the adapter yields at
        // least two tabs.
        if (cardsTab != null && cashbacksTab != null) {
            cardsTab.setCustomView(R.layout.custom_tab_my_cards);
            cashbacksTab.setCustomView(R.layout.custom_tab_cashbacks);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        ImageView imageView = tabView.findViewById(R.id.tab_icon);
                        // SRC_IN paints the icon's opaque pixels in the given colour and keeps
                        // their alpha.
                        imageView.setColorFilter(tabSelectedColor, PorterDuff.Mode.SRC_IN);

                        TextView caption = tabView.findViewById(R.id.tab_caption);
                        caption.setTextColor(tabSelectedColor);
                    }
                    toolbar.setTitle(tab.getText());
                    // Tab 0 always gets the add-card action. Tab 1 reads the current region value
                    // directly and gets the scan-check action only when it is true; otherwise the
                    // button is hidden.
                    if (tab.getPosition() == 0) {
                        setFabForScanCard(floatingActionButton);
                    } else {
                        MainScreenViewModel viewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);
                        Boolean isRussian = viewModel.isRussiaSelected().getValue();

                        if(isRussian != null && isRussian)
                            setFabForScanCheck(floatingActionButton);
                        else
                            hideFABifNeed(floatingActionButton);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int colorUnselected = ContextCompat.getColor(getActivity(), R.color.tab_unselected_color);
                    View view = tab.getCustomView();
                    if (view != null) {

                        ImageView imageView = view.findViewById(R.id.tab_icon);
                        imageView.setColorFilter(colorUnselected, PorterDuff.Mode.SRC_IN);

                        TextView caption = view.findViewById(R.id.tab_caption);
                        caption.setTextColor(colorUnselected);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        // A newly added selection listener does not fire for the tab already selected, so that tab
        // is styled here by hand and given the add-card action.
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (selectedTab != null) {
            View view = selectedTab.getCustomView();
            if (view != null) {
                ImageView imageView = view.findViewById(R.id.tab_icon);
                imageView.setColorFilter(tabSelectedColor, PorterDuff.Mode.SRC_IN);

                TextView caption = view.findViewById(R.id.tab_caption);
                caption.setTextColor(tabSelectedColor);

                setFabForScanCard(floatingActionButton);
            }
        }
        toolbar.setTitle(selectedTab.getText());
        MainScreenViewModel viewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);
        // Navigation requests with a "tab" parameter of "cashbacks" or "cards" switch tabs. Other
        // values, and screens without that parameter, are ignored.
        viewModel.getNavigator().getScreenState().observe(getViewLifecycleOwner(), new Observer<MainScreenNavigator.Screen>() {
            @Override
            public void onChanged(MainScreenNavigator.Screen screen) {
                if(screen != null
                        && screen.getParameters() != null
                        && screen.getParameters().get("tab") != null)
                {
                    String tab = screen.getParameters().get("tab");

                    if(tab.equals("cashbacks"))
                        cashbacksTab.select();

                    else if(tab.equals("cards"))
                        cardsTab.select();
                }
            }
        });
    }

    private void hideFABifNeed(FloatingActionButton fab) {
        if(fab.isShown()) {
            fab.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mainScreenViewModel is set in init during onCreateView, which always runs before
        // onResume.
        mainScreenViewModel.refreshRegionState();
    }

    /**
     * Only swaps the icon and the click action, which opens the scan screen through the navigator;
     * callers decide whether the button is visible.
     */
    private void setFabForScanCheck(FloatingActionButton fab) {
        MainScreenViewModel viewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_16_24));
        fab.setOnClickListener(v -> {
            viewModel.getNavigator().showScanFragment();
        });
    }

    private void setFabForScanCard(FloatingActionButton fab) {
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white_24dp));
        // Visibility is reset each time: the button is hidden first and shown again only while the
        // tabs are visible.
        fab.hide();
        if(fabTabVisible)
            fab.show();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CardData> cards = ApplicationMidatia.getInstance().getCardDatas();
                // A null or empty card list marks the card about to be added as the first one,
                // coming from the main screen.
                if(cards == null || cards.size() == 0) ApplicationMidatia.cardSource = Const.FirstCardSource.MAIN;
                EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить карту", "Начало");
                Intent intent = new Intent(getActivity(), ActivityCardTypes.class);
                // Started from this fragment, so the result comes back to onActivityResult here
                // and is passed on to the pages.
                startActivityForResult(intent, FragmentMidatiaRV.REQUEST_CODE_ADD_NEW_CARD);
            }
        });
    }

    /**
     * REQUEST_CODE_ADD_NEW_CARD is FragmentMidatiaRV's add-card request, so its result is handed on to the pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forwarding does not filter by request code; every child fragment receives every
        // result delivered here.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupViewPager(UnswipablePager viewPager, Fragment allPartnersFragment, Fragment checksFragment) {
        // With swiping off, pages change only through the tabs or hideTabs. The order of addFrag
        // fixes cards at position 0 and cashback at 1, which the tab code depends on.
        viewPager.setPagingEnabled(false);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(allPartnersFragment, R.string.main_my_cards);
        adapter.addFrag(checksFragment, R.string.main_cashback);
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds the page fragments and their title string resource ids in two parallel lists indexed
     * by page position.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<Integer> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, int title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            this.notifyDataSetChanged();
        }

        public void removeFragment(Fragment fragment) {
            mFragmentList.remove(fragment);
            this.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The stored resource id is turned into text on each call, so titles follow the
            // current locale.
            return getString(mFragmentTitleList.get(position));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The sidebar is enabled while this fragment is started and disabled in onStop; the
        // back-stack listener also switches it.
        if(getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).enableSidebar(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).enableSidebar(false);
        }
    }
}
