/*
 * Shows the user's cards in a RecyclerView that supports drag reordering, text filtering, a sort
 * dialog, several banners and opening of coupons and cards. onCreate gets the view models, which
 * are scoped to the host activity and so shared with its other fragments. onCreateView builds the
 * add button, the adapter and the banner observers, and it may act on a coupon notification
 * carried by the activity's intent. onStart redraws the cards and registers a local broadcast
 * receiver, and onStop unregisters it. The data-changed listener is registered in onResume and
 * removed in onPause, so app-wide card and coupon changes update the list only while the fragment
 * is resumed. The menu items are created later, in onCreateOptionsMenu, so code that can run
 * before that checks them for null.
 */
package com.midatia.rv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.midatia.ActivityCardTypes;
import com.midatia.ActivityCategory;
import com.midatia.ActivitySpecOffer;
import com.midatia.ActivityViewCardVertical;
import com.midatia.ActivityWebview;
import com.midatia.ApplicationMidatia;
import com.midatia.FragmentMain;
import com.midatia.common.Const;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.NetworkDialogAssistant;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.socialnetworks.CanStartActivityForResult;
import com.midatia.data.cards.CardData;
import com.midatia.data.cards.CardViewModel;
import com.midatia.data.cards.CouponInfoBannerInteractor;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Preferences;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.rv.helpers.OnStartDragListener;
import com.midatia.rv.helpers.SimpleItemTouchHelperCallback;
import com.midatia.ui.coupon.CouponDialogFragment;
import com.midatia.ui.coupon.CouponsViewModel;
import com.midatia.utils.EventUtils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnStartDragListener so the adapter can start a drag through this fragment's
 * ItemTouchHelper, and is a CanStartActivityForResult host for the card-adding flow.
 */
public class FragmentMidatiaRV
    extends Fragment
    implements CanStartActivityForResult, OnStartDragListener
{
    private static final String TAG = FragmentMidatiaRV.class.getSimpleName();

    private RecyclerView rvCards;

    /**
     * Created and attached to rvCards in initCardList; onStartDrag depends on it.
     */
    private ItemTouchHelper mItemTouchHelper;

    private CardAdapterRV adapter;

    private SearchManager  searchManager;
    private SearchView     searchView;

    /**
     * The sort dialog that is open, or null. It is hidden in onPause and shown again in onResume.
     * It is dismissed and cleared in onStop and onDestroy, and cleared when a choice or Cancel
     * closes it.
     */
    private AlertDialog dialog = null;

    /**
     * Matched in onActivityResult to tell the result of ActivityCardTypes apart from other
     * results.
     */
    public static final int REQUEST_CODE_ADD_NEW_CARD = 11014;

    private MainScreenViewModel mainScreenViewModel;
    private BannerViewModel bannerViewModel;

    /**
     * Null until onCreateOptionsMenu runs, which happens after the view is built.
     */
    private MenuItem menuItemSearch;
    private MenuItem menuItemSort;

    private View llAddFirstCard;

    private NetworkDialogAssistant networkDialogAssistant;

    private View view;

    /**
     * Key under which onSaveInstanceState stores searchVisible.
     */
    private static final String FP_SEARCH_VISIBLE = "FP_SEARCH_VISIBLE";

    /**
     * When this becomes false through setSearchVisible, the filter is cleared first. When it is
     * true, onResume expands the search action view.
     */
    private boolean searchVisible = false;
    private CouponsViewModel viewModel;

    private BroadcastReceiver mReceiver;

    /**
     * onCardsChanged rereads the full card list from the application and redraws it.
     * onCouponsChanged only rebinds the existing rows.
     */
    ApplicationMidatia.DataChangedListener listener = new ApplicationMidatia.SimpleDataChangedListener()
    {
        @Override
        public void onCardsChanged()
        {
            showCards(ApplicationMidatia.getInstance().getCardDatas());
        }

        @Override
        public void onCouponsChanged()
        {
            reloadCouponData();
        }
    };

    /**
     * Makes sure the cashback promo observer is attached at most once per view. initCardList
     * resets it to false each time a view is created.
     */
    private boolean isInfoBannerInit = false;

    public FragmentMidatiaRV()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The SearchManager supplies the searchable configuration that initSearchView and onResume
        // give to the SearchView.
        searchManager = (SearchManager) ApplicationMidatia.getInstance().getSystemService(Context.SEARCH_SERVICE);
        viewModel = ViewModelProviders.of(getActivity()).get(CouponsViewModel.class);
        // Refreshes the coupon list whenever a local "ServiceFCM" broadcast arrives. The receiver
        // is registered in onStart.
        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                viewModel.refreshCouponsList();
            }
        };
        mainScreenViewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);
        bannerViewModel = ViewModelProviders.of(getActivity()).get(BannerViewModel.class);
    }

    /**
     * Order matters here. llAddFirstCard must be found before initCardList sets its visibility.
     * The adapter must exist before the banner observers push items into it. setHasOptionsMenu
     * makes the host call onCreateOptionsMenu later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView: ");
        view = inflater.inflate(R.layout.fragment_midatia_rv, container, false);
        setHasOptionsMenu(true);
        // уверимся что в ApplicationMidatia данные на месте готовы к работе

        ApplicationMidatia.getInstance().ensureDataReady();
        networkDialogAssistant = new NetworkDialogAssistant(getActivity());

        llAddFirstCard = view.findViewById(R.id.llFirstCard);

        initFloatAddBtn();
        initCardList();

        handleCouponFcm();

        initInfoBanner();
        initNewBanner();

        return view;
    }

    /**
     * Handles a coupon notification that launched the activity. It acts only when the extra
     * "fcm_type" equals "fcm_coupon" and the activity was not reopened from the recent-tasks list.
     */
    private void handleCouponFcm()
    {
        Intent activityIntent = getActivity().getIntent();
        Bundle bundle = getActivity().getIntent().getExtras();

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set when the task is restored from recents, where
        // the old notification extras would otherwise be replayed.
        boolean isLaunchFromHistory = false;
        if (activityIntent != null
            && (activityIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
        {
            isLaunchFromHistory = true;
        }

        // The default "undefined" lets a bundle without the key skip this branch instead of
        // calling equals on null.
        if (bundle != null && bundle.getString("fcm_type", "undefined").equals("fcm_coupon"))
        {
            if (!isLaunchFromHistory)
            {
                CouponCashback couponCashback = (CouponCashback) bundle.getSerializable("fcm_data");
                // A coupon without QR data opens the archived coupons list instead of a detail
                // dialog.
                if (couponCashback.getQrData() == null)
                {
                    mainScreenViewModel.getNavigator().showUserArchivedCoupons();
                    // Removing the type marker keeps a later onCreateView from handling the same
                    // notification again.
                    activityIntent.removeExtra("fcm_type");
                }
                else
                {
                    // The dialog is shown, and the marker removed, only once the coupon details
                    // LiveData emits while this fragment is active.
                    viewModel.showCouponDetails(couponCashback).observe(this, dialog -> {
                        CouponDialogFragment.newInstance()
                                .show(getActivity().getSupportFragmentManager(),"CouponDialogFragment");
                        activityIntent.removeExtra("fcm_type");
                    });
                }
            }
        }
    }

    /**
     * Builds the adapter as an anonymous subclass whose callbacks route clicks to the shared
     * navigator. It also sets the initial visibility of the add button and hint, applies the saved
     * sort order, and attaches the drag helper.
     */
    private void initCardList() {

        rvCards = (RecyclerView) view.findViewById(R.id.lvRecords);
        // задаем адаптер

        adapter = new CardAdapterRV(FragmentMidatiaRV.this)
        {
            @Override
            public void cardClicked(CardData card)
            {
                Log.d(TAG, "cardClicked: " + card);
                // The chosen card is stored in the activity-scoped CardViewModel before
                // navigating, so the details screen can read it from there.
                CardViewModel model = ViewModelProviders.of(getActivity()).get(CardViewModel.class);
                model.setCurrCard(card);

                mainScreenViewModel.getNavigator().showCardDetails();
            }

            @Override
            public void cashbackPromoBannerClicked()
            {
                mainScreenViewModel.getNavigator().showFragmentCashbackOnBoarding();
            }

            @Override
            public void clickableBannerClicked(BannerItem banner, String event) {
                // "banner_clicked" opens the banner's goto_url in an external viewer. Every other
                // event is reported to bannerViewModel, and "close" also drops the banner from the
                // list at once.
                if(event.equals("banner_clicked")) {
                    String uriString = banner.getGoto_url();
                    Intent browserIntent = new
                            Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                    startActivity(browserIntent);
                } else {
                    bannerViewModel.setBannerAction(banner, event);
                    if (event.equals("close")) {
                        adapter.setNewBanner(null);
                    }
                }
            }

            @Override
            public void onCouponClick(Coupon couponData)
            {
                openCoupon(couponData);
            }

            @Override
            public boolean isItemMovingEnable()
            {
                // Dragging is disabled while the search action view is expanded, so the filtered
                // list cannot be reordered.
                return menuItemSearch == null || !menuItemSearch.isActionViewExpanded();
            }

            @Override
            public boolean isNeedShowBanners()
            {
                return menuItemSearch == null || !menuItemSearch.isActionViewExpanded();
            }
        };
        // Lets initInfoBanner attach the cashback promo observer again for this new view.
        isInfoBannerInit = false;
        FloatingActionButton fabAdd = (FloatingActionButton)view.findViewById(R.id.fabAdd);
        // With cashback on, both the add button and the first-card hint are hidden. With cashback
        // off, the button is shown and the hint appears only when there are no cards. If the flag
        // has no value yet, the layout's defaults stay unchanged.
        if (mainScreenViewModel.getIsCashbackEnabled().getValue() != null)
        {
            if(mainScreenViewModel.getIsCashbackEnabled().getValue())
            {
                llAddFirstCard.setVisibility(View.GONE);
                fabAdd.hide();
            }
            else
            {
                if (ApplicationMidatia.getInstance().getCardDatas().size() == 0)llAddFirstCard.setVisibility(View.VISIBLE);
                fabAdd.show();
            }
        }
        // The saved sort order is applied before the adapter is attached, so the first layout pass
        // already uses it.
        adapter.changeSortOrderAndRefreshList(Preferences.getSortOrder(), true);
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCards.setAdapter(adapter);

        // задаем helper для перемещения записей
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvCards);
    }

    /**
     * Returns false if the view does not exist yet, otherwise true. If the add button is visible,
     * the parent's tabs are shown only after its hide animation ends. The listener removes itself,
     * so it runs once per hide. If the button is already hidden, the tabs are shown at once.
     */
    public boolean hideFab()
    {
        if (view != null) {
            FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAdd);
            llAddFirstCard.setVisibility(View.GONE);
            if (fabAdd.getVisibility() == View.VISIBLE) {
                fabAdd.addOnHideAnimationListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (getParentFragment() instanceof FragmentMain) {
                            ((FragmentMain) getParentFragment()).showTabs();
                        }
                        fabAdd.removeOnHideAnimationListener(this);
                    }
                });
                fabAdd.hide();
                Log.v("MY_TAB", "Hide");
            } else {
                if (getParentFragment() instanceof FragmentMain) {
                    ((FragmentMain) getParentFragment()).showTabs();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the add button and, when there are no cards, the first-card hint. Does nothing if the
     * view does not exist.
     */
    public void showFab()
    {
        if (view != null)
        {
            FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAdd);
            fabAdd.show();
            if (ApplicationMidatia.getInstance().getCardDatas().size() == 0)llAddFirstCard.setVisibility(View.VISIBLE);

            Log.v("MY_TAB", "Show");
        }
    }

    /**
     * Shows the coupon detail dialog once the details LiveData emits, using this fragment's
     * fragment manager.
     */
    private void showCouponDialog(CouponCashback couponCashback)
    {
        viewModel.showCouponDetails(couponCashback).observe(this, dialog -> {
            CouponDialogFragment.newInstance()
                    .show(getFragmentManager(),"CouponDialogFragment");
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder)
    {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu: ");
        // Clearing first keeps items from being added twice when the menu is built again.
        menu.clear();
        inflater.inflate(R.menu.fragment_midatia_menu, menu);

        // Both items must be looked up before initSearchView and initFilterDialog, which use them
        // without null checks.
        menuItemSort = menu.findItem(R.id.action_sort);
        menuItemSearch = menu.findItem(R.id.action_search);
        initSearchView(menu, inflater);
        initFilterDialog();
    }

    /**
     * Redoes the menu-dependent state after each resume. It refreshes the searchable info, shows
     * the dialog that onPause hid, and either re-expands the search or keeps the keyboard hidden.
     * It then starts listening for data changes and reloads the clickable banner.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ApplicationMidatia application = ApplicationMidatia.getInstance();
        application.ensureDataReady();
        if (getActivity() != null && searchView != null)
        {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }

        if (dialog != null) dialog.show();

        if(isSearchVisible() && menuItemSearch != null)
        {
            menuItemSearch.expandActionView();
        }
        else
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        application.addDataChangedListener(listener);
        // The resort after a new card is added runs once; the flag is cleared right after.
        if (ApplicationMidatia.getInstance().isNeedResortListAfterAddingNewCard())
        {
            adapter.resortCards();
            ApplicationMidatia.getInstance().setNeedResortListAfterAddingNewCard(false);
        }

        loadClickableBanner();
    }

    /**
     * Shows the clickable banner cached as JSON in Preferences right away, then asks
     * bannerViewModel for fresh data, which arrives through the observer set in initNewBanner. If
     * parsing the cache throws, the adapter's banner is left as it was.
     */
    private void loadClickableBanner() {
        try {
            Gson gson = new Gson();
            String json = Preferences.getClickableBannerJson();
            if (json != null && json.length() > 0) {
                BannerItem bannerItem = gson.fromJson(json, BannerItem.class);
                adapter.setNewBanner(bannerItem);
            }
        } catch (Exception e) {

        }
        bannerViewModel.loadBannerInfo();
    }

    /**
     * Redraws the cards on every start, because changes made while the fragment was stopped did
     * not reach the listener. The receiver registered here is unregistered in onStop;
     * requireNonNull throws if the fragment is not attached.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        ApplicationMidatia application = ApplicationMidatia.getInstance();
        application.ensureDataReady();
        showCards(application.getCardDatas());
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext()))
                .registerReceiver(mReceiver, new IntentFilter("ServiceFCM"));
    }

    /**
     * Shows or hides the cashback promo banner as its interactor reports. A null value is treated
     * as false.
     */
    private void initCahsbackPromoBanner()
    {
        PromoBannerCardListInteractor promoBannerCardListInteractor = new PromoBannerCardListInteractor();
        promoBannerCardListInteractor.getIsNeedShowPromoBanner().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isNeedShow)
            {
                if (isNeedShow != null)
                {
                    adapter.setNeedShowCashbackPromoBanner(isNeedShow);
                }
                else
                {
                    adapter.setNeedShowCashbackPromoBanner(false);
                }
            }
        });
    }

    /**
     * A click on the coupon info banner opens the user's coupons. Every non-null holder passes its
     * item to the adapter, even a null item. When the status is READY and there is no info item,
     * the cashback promo observer is attached, once per view.
     */
    private void initInfoBanner()
    {
        CouponInfoBannerInteractor interactor = new CouponInfoBannerInteractor(new CouponInfoBannerInteractor.InfoBannerClick()
        {
            @Override
            public void click()
            {
                mainScreenViewModel.getNavigator().showUserCoupons();
            }
        });

        interactor.getCouponBanner().observe(getViewLifecycleOwner(), infoBannerHolder -> {
            if (infoBannerHolder != null){
                if (infoBannerHolder.getStatus() == CouponInfoBannerInteractor.Status.READY)
                {
                    //если это не реклама но first start не выполняли
                    if (!isInfoBannerInit && infoBannerHolder.getInfoBannerItem() == null)
                    {
                        initCahsbackPromoBanner();
                        isInfoBannerInit = true;
                    }
                }
                adapter.setInfoBanner(infoBannerHolder.getInfoBannerItem());

            }
        });
    }

    /**
     * Each emission replaces the clickable banner in the adapter, including a null that removes
     * it.
     */
    private void initNewBanner() {
        bannerViewModel.getBannerInfo().observe(getViewLifecycleOwner(), bannerItem -> {
            adapter.setNewBanner(bannerItem);
        });
    }

    /**
     * The hint is hidden when cashback is on or when any card exists. For example, a null cashback
     * flag with 0 cards gives VISIBLE. Search and sort appear only above four cards: 5 cards pass
     * true, and 4 pass false.
     */
    private void showCards(List<CardData> list)
    {
        adapter.updateData(list, true);
        llAddFirstCard.setVisibility((mainScreenViewModel.getIsCashbackEnabled().getValue() != null &&
                mainScreenViewModel.getIsCashbackEnabled().getValue()) || list.size() > 0 ? View.GONE : View.VISIBLE);
        showFilterButtonIfCardsMoteThen4(list.size() > 4);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // hide keeps the dialog so onResume can show it again.
        if (dialog != null) dialog.hide();
        ApplicationMidatia.getInstance().removeDataChangedListener(listener);
    }

    @Override
    public void onStop()
    {
        // After a full stop the dialog is dropped, so it does not come back on the next resume.
        super.onStop();
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }

        networkDialogAssistant.onStop();

        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).unregisterReceiver(mReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FP_SEARCH_VISIBLE, searchVisible);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }

        networkDialogAssistant.onStop();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        Log.d(TAG, "menu: onPrepareOptionsMenu: ");
    }

    /**
     * Opens a single-choice dialog listing fp_sort_options, with the current order checked by its
     * ordinal. Choice index which maps back through CardSortOrder.values()[which], so the array's
     * order must match the enum's. For example, picking the third row selects values()[2].
     */
    private void initFilterDialog() {
        menuItemSort.setOnMenuItemClickListener(item->
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setSingleChoiceItems(
                getResources().getStringArray(R.array.fp_sort_options),
                adapter.getSortOrder().ordinal(),
                (dialog, which)-> {
                    Const.CardSortOrder newOrder = Const.CardSortOrder.values()[which];
                    adapter.changeSortOrderAndRefreshList(newOrder,true);
                    // The API event carries JSON such as {"sort":"<enum name>"}.
                    JSONObject params = new JSONObject();
                    try
                    {
                        params.put("sort",newOrder.name());
                        ApiEvents.pushApiEvent("sortSelected",params.toString());
                        EventUtils.pushGtmEvent((Activity) getContext(), "Поп-ап", "Клик по кнопке", "Выбор сортировки карт :"+newOrder.name());
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    // Inside these lambdas the parameter named dialog shadows the field, so
                    // this.dialog is needed to clear the field.
                    this.dialog = null;
            });

            builder.setNegativeButton(R.string.Cancel, (dialog, which)->
            {
                dialog.dismiss();
                EventUtils.pushGtmEvent((Activity) getContext(), "Поп-ап", "Клик по кнопке", "Выбор сортировки карт - Отмена");
                this.dialog = null;
            });

            // и пропишем заголовок
            builder.setTitle(R.string.fp_sort_header);

            // Kept in the field so the pause, resume and stop callbacks can manage it.
            dialog = builder.show();
            String activityName = EventUtils.getLocalizedActivityName(getContext().getClass().getSimpleName());
            EventUtils.pushGtmEvent((Activity) getContext(), "Поп-ап", activityName, "Выбор сортировки карт");
            // Returning false lets normal menu item handling go on after the dialog opens.
            return false;
        });
    }

    /**
     * Sets up the SearchView from the search menu item. Expanding or collapsing it rebinds the
     * list, because the adapter's drag and banner checks depend on whether search is expanded.
     * Each query change and submit filters the list through applyFind.
     */
    private void initSearchView(Menu menu, MenuInflater inflater)
    {
            searchView = (SearchView) MenuItemCompat.getActionView(menuItemSearch); // Get the SearchView and set the searchable configuration
            if (getActivity() != null && searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            }
            super.onCreateOptionsMenu(menu, inflater);
            // Visibility is computed again here because showCards may have run while both menu
            // items were still null.
            showFilterButtonIfCardsMoteThen4(ApplicationMidatia.getInstance().getCardDatas().size() > 4);

            menuItemSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
            {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item)
                {
                    adapter.notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item)
                {
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });

            searchView.setFitsSystemWindows(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    applyFind(query);
                    // Returning false leaves the SearchView's default handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    applyFind(newText);
                    return false;
                }
            });
    }

    /**
     * Closes any open search, marks the main screen as the source when this will be the first
     * card, logs the start, and opens ActivityCardTypes for a result under
     * REQUEST_CODE_ADD_NEW_CARD.
     */
    private void initFloatAddBtn()
    {
        FloatingActionButton fabAdd = (FloatingActionButton)view.findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                if (searchVisible)
                {
                    setSearchVisible(false);
                }
                List<CardData> list = ApplicationMidatia.getInstance().getCardDatas();
                if (list == null  || list.size() == 0)
                {
                    ApplicationMidatia.cardSource = Const.FirstCardSource.MAIN;
                }
                EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить карту", "Начало");
                startActivityForResult(new Intent(getActivity(), ActivityCardTypes.class), REQUEST_CODE_ADD_NEW_CARD);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add from ActivityCardTypes reloads the adapter's data and opens the new
        // card, marked as just added.
        if (REQUEST_CODE_ADD_NEW_CARD == requestCode && Activity.RESULT_OK == resultCode)
        {
            adapter.refreshData();
            // If the result has no "id" extra, the card view gets 0.
            startActivity(new Intent(getActivity(), ActivityViewCardVertical.class).putExtra("id", data.getIntExtra("id", 0))
                    .putExtra(Const.CardView.SOURCE, Const.CardView.Src.ADD));
        }
        Log.d(TAG, "onActivityResult: req " + requestCode + " res : "+resultCode);
    }

    /**
     * Opens a coupon by the first rule that applies. A content image opens the special offer
     * screen by hash. Otherwise a deep link is followed. Otherwise the coupon's first category is
     * opened, with empty name and hash when it has none.
     */
    private void openCoupon(Coupon couponData)
    {
        if (!TextUtils.isEmpty(couponData.getContentImage()))
        {
            Intent intent = new Intent(getContext(), ActivitySpecOffer.class);
            intent.putExtra("coupon_hash", couponData.getHash());
            startActivity(intent);
        }
        else if (!TextUtils.isEmpty(couponData.getDeepLink()))
        {
            String dlink = couponData.getDeepLink();
            if (!TextUtils.isEmpty(dlink))
            {
                // A link ending in "#feedback" is opened in the in-app web view without that
                // suffix. For example, "page#feedback" has length 13, minus 9 leaves "page". The
                // request carries the session token as a header and no cookies.
                String feedback = "#feedback";
                if (dlink.endsWith(feedback))
                {

                    Intent intent = new Intent(getContext(), ActivityWebview.class);
                    String dlinkfb = dlink.substring(0, dlink.length() - feedback.length());
                    intent.putExtra(Const.WebView.URL, dlinkfb);
                    intent.putExtra(Const.WebView.COOKIES, false);
                    intent.putExtra(Const.WebView.CAPTION, getResources().getString(R.string.sd_public_feedback));

                    Bundle headers = new Bundle();
                    headers.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
                    intent.putExtra(Const.WebView.HEADERS, headers);
                    startActivity(intent);
                }
                else
                {
                    if (NetworkManager.getInstance().isNetworkAvailable())
                    {
                        AlertDialog progressDialog = CouponHelper.makeConfirmationDialog(getActivity());
                        // The first category's hash is sent, or the text "null" when there are no
                        // categories. Both listeners get the confirmation dialog.
                        NetworkManager.getInstance().requests()
                                .processDeepLink((couponData.getCategory().size() > 0) ? couponData.getCategory().get(0).getHash() : "null",
                                    couponData.getHash(),
                                    new CouponHelper.DeepLinkErrorListener(progressDialog),
                                    new CouponHelper.DeepLinkSuccessListener(progressDialog));
                    }
                    else
                    {
                        CouponHelper.makeNoNetworkDialog(getActivity());
                    }
                }
            }
        }
        else
        {
            Intent intent = new Intent(getContext(), ActivityCategory.class);
            intent.putExtra("categoryName", (couponData.getCategory().size() > 0) ? couponData.getCategory().get(0).getName() : "");
            intent.putExtra("categoryHash", (couponData.getCategory().size() > 0) ? couponData.getCategory().get(0).getHash() : "");
            intent.putExtra("categoryType", Const.Category.Type.REGULAR.ordinal());
            startActivity(intent);
        }
    }

    public boolean isSearchVisible()
    {
        return searchVisible;
    }

    /**
     * When hiding, the filter is cleared before the flag changes. Every row is then rebound so the
     * adapter sees the new state.
     */
    public void setSearchVisible(boolean searchVisible)
    {
        if(!searchVisible)
        {
            applyFind("");
        }
        this.searchVisible = searchVisible;
        adapter.notifyDataSetChanged();
    }

    /**
     * With four or fewer cards, search is closed and cleared, and both the search and sort items
     * are hidden. Above four, both are shown. Each menu item is touched only once it exists.
     */
    private void showFilterButtonIfCardsMoteThen4(boolean isShowFilter)
    {
        Log.d(TAG, "showFilterButtonIfCardsMoteThen4: "+isShowFilter);
        if (!isShowFilter)
        {
            setSearchVisible(false);
            if (menuItemSearch != null)
            {
                menuItemSearch.setVisible(false);
            }
        }
        else
        {
            if (menuItemSearch != null)
            {
                menuItemSearch.setVisible(true);
            }
         }
        if (menuItemSort != null)
        {
            Log.d(TAG, "showFilterButtonIfCardsMoteThen4: ");
                menuItemSort.setVisible(isShowFilter);
        }
    }

    /**
     * Filtering goes through the adapter's Filter, which by the Filter contract computes results
     * off the calling thread and publishes them later. An empty string shows all cards.
     */
    public void applyFind(String filter)
    {
        adapter.getFilter().filter(filter);
    }

    /**
     * Rebinds every row so coupon content is read again from the adapter's data.
     */
    private void reloadCouponData()
    {
        adapter.notifyDataSetChanged();
    }
}
