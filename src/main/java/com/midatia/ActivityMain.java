/*
 * Hosts the main screen: a drawer whose menu reflects cashback, wallet, coupon and check data, and
 * a container whose fragment follows a screen-state stream from the main-screen view model.
 * onCreate works in a fixed order: locale, layout binding, activity-scoped view models, then the
 * drawer observers and the navigation observer, both of which read those view model fields. Drawer
 * taps mostly ask the main-screen navigator for a screen, and initNavigation turns each emitted
 * screen into one fragment transaction. Push extras in the launch intent, and a check QR held by
 * the application object, lead to a check's details. onResume refreshes menu data, syncs when
 * connected and measures a tracking session.
 */
package com.midatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.navigation.NavigationView;
import com.midatia.common.BaseActionBarActivity;
import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.CombinedLiveData;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.DebugHelper;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.common.network.NetworkDialogAssistant;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.socialnetworks.CanStartActivityForResult;
import com.midatia.common.socialnetworks.data.MidatiaProfile;
import com.midatia.data.cards.CardData;
import com.midatia.data.check.Check;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.data.language.LanguageViewModel;
import com.midatia.data.main_screen.ActivityMainViewModel;
import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.region.RegionViewModel;
import com.midatia.data.wallet.WalletView;
import com.midatia.data.wallet.ui.WalletDataView;
import com.midatia.db.Preferences;
import com.midatia.fcm.PushUtils;
import com.midatia.main_screen_ui.MainScreenNavigator;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.ui.check.CheckDetailsFragment;
import com.midatia.ui.coupon.CouponsFragment;
import com.midatia.ui.coupon.CouponsViewModel;
import com.midatia.ui.navigationdrawer.NavDrawerViewModel;
import com.midatia.ui.scancheck.ScanCheckReadyFragment;
import com.midatia.ui.scancheck.ScanFlowFragment;
import com.midatia.utils.EventUtils;
import com.dorvolor.R;
import com.dorvolor.databinding.ActivityMainLayoutBinding;
import com.dorvolor.databinding.ChangeAccountLayoutBinding;
import com.dorvolor.databinding.NavHeaderLayoutBinding;
import com.dorvolor.databinding.NavHeaderUnauthLayoutBinding;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ActivityMain extends BaseActivity implements CanStartActivityForResult,
        NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "ActivityMain";
    private static final int REQ_BUY_CARD = 10;
    /**
     * Reminder intervals in days for proposing authorization; 0 turns the reminder off, because
     * proposeToAuth acts only when the interval in milliseconds is above zero.
     */
    public static final int REMIND_FOR_THREE_DAYS = 3;
    public static final int REMIND_FOR_SEVEN_DAYS = 7;
    public static final int DO_NOT_REMIND_TO_AUTH = 0;

    /**
     * Order of escalation: after a reminder is shown, the stored interval moves to the next entry,
     * so 3 becomes 7 and 7 becomes 0; a stored value that is not in the list gives index -1 and
     * moves to 3.
     */
    private final List<Integer> remindForAuthDays =
            Arrays.asList(REMIND_FOR_THREE_DAYS, REMIND_FOR_SEVEN_DAYS, DO_NOT_REMIND_TO_AUTH);

    /**
     * Registered with the application while the activity is resumed: onResume adds it and onPause
     * removes it.
     */
    ApplicationMidatia.DataChangedListener listener = new ApplicationMidatia.SimpleDataChangedListener() {
        @Override
        public void onCardsChanged() {
        }
    };
    protected Dialog dialog;

    private ActivityMainLayoutBinding binding;

    private MainScreenViewModel mainScreenViewModel;
    private ChecksViewModel checksViewModel;
    CouponsViewModel couponsViewModel;
    private ActivityMainViewModel activityMainViewModel;
    private NavDrawerViewModel navDrawerViewModel;
    private RegionViewModel regionViewModel;
    private LanguageViewModel languageViewModel;

    /**
     * Created in onCreate and notified in onStop, so onStop relies on onCreate having run.
     */
    private NetworkDialogAssistant dialogAssistant = null;

    /**
     * Public lifecycle flags: isResumed is true between onResume and onPause, and isStarted is
     * true between onStart and onStop.
     */
    public boolean isResumed;
    public boolean isStarted;

    private NavigationView navigationView;
    private DrawerLayout dlAll;
    private ApplicationMidatia app = ApplicationMidatia.getInstance();
    /**
     * Last Russia flag from the main-screen view model, or false when that value is null or the
     * cashback item is missing; it is reused when the menu is rebuilt or the account-switch panel
     * closes.
     */
    private boolean isRussiaSelected;
    /**
     * Last wallet type seen by the wallet observer; the cashback observer reads it to decide
     * whether the wallet item is checked.
     */
    private WalletView.WalletStatus walletStatus;
    /**
     * Paid plus unpaid cashback from the last emission, shared by the cashback and wallet
     * observers, so whichever fires second sees the value the other stored.
     */
    private double cashbackSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the layout is inflated, so strings resolved during inflation use the
        // chosen locale.
        LocaleHelper.applyLocale(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_layout);

        // The view model fields must be set before initNavigationDrawer,
        // checkIfDefaultCountryIsRussia and initNavigation, which all read them; calling this
        // later would leave those fields null.
        setupObservers();

        initNavigationDrawer();

        checkIfDefaultCountryIsRussia();

        // Resets the shared static card source each time this activity is created.
        ApplicationMidatia.cardSource = Const.FirstCardSource.NOT_FIRST_CARD;

        app.ensureDataReady();

        // The card list is sent as an API event only after a preference records that the list was
        // received.
        if (Preferences.getCardListReceived(this)) {
            ApiEvents.pushApiEvent("cards_list", CardData.getJsonStringFromCardsList(app.getCardDatas()));
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }

        // An empty or missing country selection sets the region question flag, which onResume
        // reads; an exception while reading the preference is printed and leaves the flag
        // unchanged.
        try {
            if (Preferences.getSelectedCountries() == null || Preferences.getSelectedCountries().size() == 0) {
                Preferences.setNeedShowRegionQuestion(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogAssistant = new NetworkDialogAssistant(this);
        initNavigation(mainScreenViewModel);

        // Token registration repeats on each creation until a preference records that it was sent.
        if (!Preferences.getFCMSended(getApplicationContext()))
            PushUtils.registerPushToken();

        Intent intent = this.getIntent();
        boolean launchedFromHistory = intent != null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        // a launch from recents carries the old intent, so its push is not processed again
        if (!launchedFromHistory) {
            String push = intent.getStringExtra("fcm_type");
            if (push != null) {
                // processPush removes fcm_type from the intent once a type is handled, so the same
                // intent does not replay that push if it is reused, for example on the restart
                // after a language change.
                processPush(push, intent);
            }
        }
    }

    private void checkIfDefaultCountryIsRussia() {
        regionViewModel.checkIfDefaultCountryIsRussia();
    }


    /**
     * Dispatches on the push type. Each of the three known types navigates and then removes its
     * fcm_type extra; any other type is ignored and keeps its extra.
     */
    private void processPush(String push, Intent intent) {
        switch (push) {
            case "fcm_check":
                processCheckPush(intent);
                intent.removeExtra("fcm_type");
                break;
            case "fcm_wallet_paid":
                mainScreenViewModel.getNavigator().showMyCahsbacks();
                intent.removeExtra("fcm_type");
                break;
            case "fcm_coupon_used":
                mainScreenViewModel.getNavigator().showUserArchivedCoupons();
                intent.removeExtra("fcm_type");
                break;
        }
    }

    /**
     * When the back stack is empty, the main fragment is added first so that backing out of the
     * details screen lands on it. A QR that matches no stored check falls back to the main screen
     * with a long toast, and a missing QR extra only logs.
     */
    private void processCheckPush(Intent intent) {

        String qr = intent.getStringExtra("check_updated_db_qr");
        if (qr != null) {
            Log.d(TAG, "onNewIntent: we need show check from push with QR " + qr);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 0) {
                addMainFragment(fragmentManager);
            }
            Check check = CheckRepository.getInstance().getCheckByQR(qr);
            if (check != null) {
                // Stores the check in the shared checks view model before the navigator switches
                // the screen state to CHECK_DETAILS.
                checksViewModel.showCheckDetails(check);
                mainScreenViewModel.getNavigator().showCheckDetails();

            } else {
                mainScreenViewModel.getNavigator().showMainScreen();
                Toast.makeText(getApplicationContext(), "Чек не существует", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.d(TAG, "onNewIntent: not have QR number");
        }
    }

    /**
     * Adds rather than replaces, and records no back-stack entry, so back navigation never removes
     * this base fragment.
     */
    private void addMainFragment(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main_container, new FragmentMain());
        fragmentTransaction.commit();
    }

    /**
     * Each view model is scoped to this activity, so fragments that request the same class from
     * this activity get the same instance.
     */
    private void setupObservers() {
        navDrawerViewModel = ViewModelProviders.of(this).get(NavDrawerViewModel.class);
        activityMainViewModel = ViewModelProviders.of(this).get(ActivityMainViewModel.class);
        checksViewModel = ViewModelProviders.of(this).get(ChecksViewModel.class);
        mainScreenViewModel = ViewModelProviders.of(this).get(MainScreenViewModel.class);
        couponsViewModel = ViewModelProviders.of(this).get(CouponsViewModel.class);
        regionViewModel = ViewModelProviders.of(this).get(RegionViewModel.class);
        languageViewModel = ViewModelProviders.of(this).get(LanguageViewModel.class);
    }

    /**
     * Builds the drawer header for the current login state, then registers menu observers that
     * update items in place; all observers use this activity as owner and stop with it.
     */
    private void initNavigationDrawer() {
        this.dlAll = findViewById(R.id.dlAll);

        navigationView = binding.navView;
        navigationView.setNavigationItemSelectedListener(this);

        // The header is picked once here; if the user logs in later, onResume rebuilds it through
        // refreshNavigationDrawer.
        if (NetworkManager.getInstance().isLoggedIn()) {
            initAuthorizedUserHeader();
        } else {
            initUnauthorizedUserHeader();
        }

        // The emitted boolean says whether the account-switch panel should show.
        navDrawerViewModel.switchMenu.observe(this, this::onChangeAccountClick);

        // Any emission opens the authorization proposal; the emitted value is ignored.
        navDrawerViewModel.switchLoginMethod.observe(this, show -> {

            startActivity(new Intent(ActivityMain.this, ActivityAuthorizationPropose.class));
        });

        final Menu menu = navigationView.getMenu();
        // An empty menu skips every observer below, since each one looks up items by id.
        if (menu.size() <= 0) return;

        // Example: unpaid 50 and paid 120 give a sum of 170, shown in the gray wait style because
        // part is unpaid; unpaid 0 and paid 120 use the primary color and the ok icon; a sum of 0
        // keeps the wait style and hides the icon.
        activityMainViewModel.getCashbackAmount().observe(this, cashbackAmount -> {
            TextView cashbackValue = menu.findItem(R.id.nav_my_cashback).getActionView().findViewById(R.id.cashback_value);
            ImageView cashbackIcon = menu.findItem(R.id.nav_my_cashback).getActionView().findViewById(R.id.cashback_icon);

            cashbackValue.setVisibility(View.VISIBLE);
            cashbackSum = cashbackAmount.getUnPaid() + cashbackAmount.getPaid();
            if (cashbackAmount.getUnPaid() > 0 || cashbackSum == 0) {
                cashbackValue.setTextColor(ContextCompat.getColor(ActivityMain.this, R.color.black_50_op));
                cashbackIcon.setImageResource(R.drawable.ic_money_status_wait);
            } else {
                cashbackValue.setTextColor(ContextCompat.getColor(ActivityMain.this, R.color.primary));
                cashbackIcon.setImageResource(R.drawable.ic_money_status_ok);
            }

            cashbackIcon.setVisibility(cashbackSum > 0 ? View.VISIBLE : View.GONE);

            // The cast drops the fraction, so 170.9 is shown as 170.
            cashbackValue.setText((int) cashbackSum + " ₽");

            // The wallet item is checked only when there is no wallet yet and cashback is above
            // zero; the wallet observer applies the same rule in its NOT_HAVE_WALLET case.
            if (menu.findItem(R.id.nav_wallet) != null
                    && walletStatus == WalletView.WalletStatus.NOT_HAVE_WALLET && cashbackSum > 0) {
                menu.findItem(R.id.nav_wallet).setChecked(true);
            } else {
                menu.findItem(R.id.nav_wallet).setChecked(false);
            }

        });

        activityMainViewModel.getCurrWallet().observe(this, new Observer<WalletView>() {
            @Override
            public void onChanged(WalletView walletView) {
                // A null wallet, or a menu without the wallet item, leaves both the item and
                // walletStatus as they were.
                if (walletView == null) return;

                if (menu.findItem(R.id.nav_wallet) == null) return;

                walletStatus = walletView.getType();

                switch (walletView.getType()) {
                    // While the wallet is refreshing, the item shows the request title and is
                    // disabled, so it cannot be tapped.
                    case WALLET_REFRESHING:
                        menu.findItem(R.id.nav_wallet).setTitle(R.string.nd_wallet_request);
                        menu.findItem(R.id.nav_wallet).setChecked(false);
                        menu.findItem(R.id.nav_wallet).setEnabled(false);
                        break;
                    case HAVE_WALLET:
                        // HAVE_WALLET changes the item only when the view carries wallet data,
                        // whose number becomes the title.
                        if (walletView instanceof WalletDataView) {
                            menu.findItem(R.id.nav_wallet).setTitle(((WalletDataView) walletView).getNumber());
                            menu.findItem(R.id.nav_wallet).setChecked(false);
                            menu.findItem(R.id.nav_wallet).setEnabled(true);
                        }
                        break;
                    case NOT_HAVE_WALLET:
                        menu.findItem(R.id.nav_wallet).setTitle(R.string.nd_add_wallet);
                        menu.findItem(R.id.nav_wallet).setChecked(cashbackSum > 0);
                        menu.findItem(R.id.nav_wallet).setEnabled(true);
                        break;
                    // Any other wallet type only re-enables the item.
                    default:
                        menu.findItem(R.id.nav_wallet).setEnabled(true);

                }
            }
        });

        // The coupons item starts hidden and appears once the coupon cashback list has at least
        // one entry.
        if (menu.findItem(R.id.nav_coupons) != null) {
            menu.findItem(R.id.nav_coupons).setVisible(false);
        }

        couponsViewModel.getCouponsCashbackList().observe(this, couponsCards -> {
            if (menu.findItem(R.id.nav_coupons) != null) {
                menu.findItem(R.id.nav_coupons).setVisible(couponsCards.size() > 0);
            }
        });

        // first holds the active count and second the used count; a zero count is made invisible
        // but still takes up its space.
        couponsViewModel.getCouponsCount().observe(this, integerIntegerPair -> {
            if (menu.findItem(R.id.nav_coupons) != null) {
                TextView active = menu.findItem(R.id.nav_coupons).getActionView().findViewById(R.id.first_value);
                TextView used = menu.findItem(R.id.nav_coupons).getActionView().findViewById(R.id.second_value);

                active.setText(String.valueOf(integerIntegerPair.first));
                used.setText(String.valueOf(integerIntegerPair.second));

                active.setVisibility(integerIntegerPair.first > 0 ? View.VISIBLE : View.INVISIBLE);
                used.setVisibility(integerIntegerPair.second > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Re-runs whenever the processing-check count or the cashback flag changes. Cashback off
        // hides the checks, my-cashback and wallet items; cashback on shows them, and the checks
        // badge appears only for a positive count, so 2 processing checks show "2".
        new CombinedLiveData<>(checksViewModel.getSizeOfProcessingChecks(), mainScreenViewModel.getIsCashbackEnabled(), (size, isCashbackEnabled) -> {

            // A null cashback flag is treated as off.
            if (isCashbackEnabled == null) isCashbackEnabled = false;

            if (menu.findItem(R.id.nav_checks) != null) {
                TextView value = menu.findItem(R.id.nav_checks).getActionView().findViewById(R.id.checks_value);

                if (!isCashbackEnabled) {
                    menu.findItem(R.id.nav_checks).setVisible(false);
                } else {
                    menu.findItem(R.id.nav_checks).setVisible(true);
                    // The badge is hidden first and shown again only for a positive count.
                    value.setVisibility(View.GONE);
                    if (size != null && size > 0) {
                        value.setText(String.valueOf(size));
                        value.setVisibility(View.VISIBLE);
                    } else {
                        value.setVisibility(View.GONE);
                    }
                }
            }

            if (menu.findItem(R.id.nav_my_cashback) != null) {
                if (isCashbackEnabled)
                    menu.findItem(R.id.nav_my_cashback).setVisible(true);
                else {

                    menu.findItem(R.id.nav_my_cashback).setVisible(false);
                }
            }

            if (menu.findItem(R.id.nav_wallet) != null) {
                if (isCashbackEnabled) {
                    menu.findItem(R.id.nav_wallet).setVisible(true);
                } else {
                    menu.findItem(R.id.nav_wallet).setVisible(false);
                }
            }

        }, this);

        // Besides storing the flag for later menu rebuilds, the cashback item also stays hidden
        // while the change-login-method panel is showing.
        mainScreenViewModel.isRussiaSelected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRussia) {
                if (isRussia != null && menu.findItem(R.id.nav_cashback) != null) {
                    // Отображение раздела мой кэшбек есть только в РФ
                    menu.findItem(R.id.nav_cashback).setVisible(isRussia
                            && (!navDrawerViewModel.showChangeLoginMethodObservable.get()));
                    isRussiaSelected = isRussia;
                } else {
                    isRussiaSelected = false;
                }
            }
        });

        // A language change restarts the activity with its current intent so all strings reload;
        // the language item is refreshed first, and the view model's recreate runs after finish
        // and startActivity.
        languageViewModel.onLanguageChanged().observe(this, o -> {
            refreshLanguageValue();
            final Intent intent = getIntent();
            finish();
            startActivity(intent);

            mainScreenViewModel.recreate();
        });
    }

    /**
     * Locked closed means the user cannot swipe it open, though openDrawer can still open it from
     * code.
     */
    public void enableSidebar(boolean isEnabled) {
        dlAll.setDrawerLockMode(isEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Inflates the signed-in header and binds the drawer view model with this activity as
     * lifecycle owner, so its LiveData bindings update. The authorized flag set here is what
     * onResume compares with the network login state.
     */
    private void initAuthorizedUserHeader() {

        NavHeaderLayoutBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nav_header_layout, binding.navView, false);

        binding.navView.addHeaderView(headerBinding.getRoot());

        headerBinding.setViewModel(navDrawerViewModel);

        headerBinding.setLifecycleOwner(this);

        navDrawerViewModel.setUserAuthorized(true);
    }

    /**
     * Same steps as initAuthorizedUserHeader with the signed-out layout, and the flag set to
     * false.
     */
    private void initUnauthorizedUserHeader() {

        NavHeaderUnauthLayoutBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nav_header_unauth_layout, binding.navView, false);

        binding.navView.addHeaderView(headerBinding.getRoot());

        headerBinding.setViewModel(navDrawerViewModel);

        headerBinding.setLifecycleOwner(this);

        navDrawerViewModel.setUserAuthorized(false);

    }

    /**
     * Hides cashback, settings and support, and drops every header after the first. It then either
     * adds the account-switch header or restores the three items, with cashback returning only if
     * the last Russia flag was true.
     */
    private void onChangeAccountClick(boolean isChangingAccount) {

        navigationView.getMenu().findItem(R.id.nav_cashback).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_settings).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_support).setVisible(false);

        // Removes from the end so the first header stays; for example, three headers leave one.
        while (navigationView.getHeaderCount() > 1) {
            navigationView.removeHeaderView(navigationView.getHeaderView(navigationView.getHeaderCount() - 1));
        }

        if (isChangingAccount) {

            // Inflated with no parent; addHeaderView attaches it to the drawer.
            ChangeAccountLayoutBinding accountBinding = DataBindingUtil
                    .inflate(getLayoutInflater(), R.layout.change_account_layout, null, false);

            navigationView.addHeaderView(accountBinding.getRoot());

            accountBinding.setViewModel(navDrawerViewModel);

            accountBinding.setLifecycleOwner(this);


        } else {

            navigationView.getMenu().findItem(R.id.nav_cashback).setVisible(isRussiaSelected);
            navigationView.getMenu().findItem(R.id.nav_settings).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_support).setVisible(true);
        }
    }

    /**
     * Asks each menu data source to refresh; the observers registered in initNavigationDrawer
     * apply the results. Returns early on an empty menu, matching the early return there.
     */
    private void updateNavigationMenuItems() {
        if (navigationView.getMenu().size() <= 0) return;

        activityMainViewModel.refreshCashbackAmount();
        activityMainViewModel.refreshWallet();
        checksViewModel.refresh();
        couponsViewModel.refresh();

        refreshLanguageValue();
    }

    /**
     * Puts the current locale's name string resource into the value view of the language item.
     */
    private void refreshLanguageValue() {
        int currLocaleNameRes = LocaleHelper.getCurrentLocale().getResourceName();
        TextView value = navigationView.getMenu().findItem(R.id.nav_language).getActionView().findViewById(R.id.default_value);
        value.setText(currLocaleNameRes);
    }


    public void openDrawer() {
        this.dlAll.openDrawer(GravityCompat.START);
    }

    /**
     * Checks and language open here by direct replace with a back-stack entry; the other items go
     * through the navigator, whose state initNavigation turns into transactions. The drawer is
     * closed afterwards, and returning false keeps the tapped item from being shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.nav_checks:

                FragmentCheckList fragmentCheckList = new FragmentCheckList();

                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragmentCheckList, "checkList").addToBackStack("checkList").commit();


                break;
            case R.id.nav_coupons:
                mainScreenViewModel.getNavigator().showUserCoupons();
                if (this.dlAll.isDrawerOpen(GravityCompat.START)) this.dlAll.closeDrawers();
                break;
            case R.id.nav_language:

                FragmentLanguage fragmentLanguage = new FragmentLanguage();

                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragmentLanguage, "fragmentLanguage").addToBackStack("fragmentLanguage").commit();
                break;
            case R.id.nav_my_cashback:
                // Uses the last cached cashback value, so a tap before any value has arrived does
                // nothing. A positive total opens the cashback list; a zero total opens the
                // onboarding.
                CashbackAmount amount = activityMainViewModel.getCashbackAmount().getValue();
                if (amount != null) {
                    if (amount.getPaid() + amount.getUnPaid() > 0) {
                        mainScreenViewModel.getNavigator().showMyCahsbacks();

                    } else {
                        mainScreenViewModel.getNavigator().showFragmentCashbackOnBoarding();
                    }
                }

                break;
            case R.id.nav_support:

                // When offline, an alert whose OK button cancels it is shown and an error event is
                // pushed instead of opening the page.
                if (BaseNoActionBarActivity.isConnected(this)) {
                    final Intent intent = new Intent(ActivityMain.this, ActivityWebview.class);
                    intent.putExtra(Const.WebView.URL, Const.Urls.PUBLIC_FEEDBACK_URL);
                    intent.putExtra(Const.WebView.COOKIES, false);
                    intent.putExtra(Const.WebView.CAPTION, getString(R.string.sd_public_feedback));

                    // The feedback page receives the session token as an X-Authorization-Token
                    // header, and cookies are turned off for it.
                    final Bundle headers = new Bundle();
                    headers.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
                    intent.putExtra(Const.WebView.HEADERS, headers);

                    startActivity(intent);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.fp_topbanner_nonetwork);

                    builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    final AlertDialog alert = builder.create();
                    alert.show();
                    EventUtils.pushGtmError(ActivityMain.this, "Отзыв", "Оставить отзыв", getString(R.string.fp_topbanner_nonetwork));
                }
                break;
            case R.id.nav_wallet:
                mainScreenViewModel.getNavigator().showWallet();
                break;
            case R.id.nav_settings:
                mainScreenViewModel.getNavigator().showRegions();
                break;
        }

        if (this.dlAll.isDrawerOpen(GravityCompat.START)) {
            this.dlAll.closeDrawers();
        }
        return false;
    }

    /**
     * Maps each screen state to one transaction, committed at the end of the same callback. Most
     * states replace main_container and add a back-stack entry named like the fragment tag;
     * CHECK_READY_ON_BOARD and MAIN_SCREEN add none. A null state does nothing, and a state not
     * listed commits an empty transaction.
     */
    private void initNavigation(MainScreenViewModel viewModel) {

        final FragmentManager fragmentManager = getSupportFragmentManager();


        viewModel.getStateOfScreen().observe(this, new Observer<MainScreenNavigator.Screen>() {
            @Override
            public void onChanged(MainScreenNavigator.Screen currScreen) {
                if (currScreen != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    switch (currScreen.getScreenState()) {
                        case CARD_DETAILS:
                            transaction.replace(R.id.main_container, new FragmentCardDetails(), "cardDetails");
                            transaction.addToBackStack("cardDetails");
                            break;
                        case CHECK_DETAILS:
                            transaction.replace(R.id.main_container, new CheckDetailsFragment(), "checkDetails");
                            transaction.addToBackStack("checkDetails");
                            break;
                        case CHECKS_LIST:
                            transaction.replace(R.id.main_container, new FragmentCheckList(), "checkList");
                            transaction.addToBackStack("checkList");
                            break;
                        case CHECK_READY_ON_BOARD:
                            transaction.replace(R.id.main_container, new ScanCheckReadyFragment(), "fragmentScanReady");
                            break;
                        case FRAGMENT_MANUAL_SCAN_ONBOARDING:
                            // This is the only case that targets the container id rather than
                            // main_container.
                            transaction.replace(R.id.container, new FragmentCheckInputHelp(), "FragmentCheckInputHelp")
                                    .addToBackStack("FragmentCheckInputHelp");
                            break;
                        case USER_CASHBACKS:
                            transaction.replace(R.id.main_container, new FragmentMyCashback(), "myCashbacks");
                            transaction.addToBackStack("myCashbacks");
                            break;
                        case MAIN_SCREEN:
                            MainScreenNavigator.Utils.clearBackstack(ActivityMain.this);
                            transaction.replace(R.id.main_container, new FragmentMain());
                            break;
                        case SCAN_FRAGMENT:
                            ScanFlowFragment fragment = ScanFlowFragment.newInstance();
                            transaction.replace(R.id.main_container, fragment, "scanFlow");
                            transaction.addToBackStack("scanFlow");
                            // The presence of the parameter, not its value, turns on cashback
                            // onboarding: any non-null string sets the boolean argument to true.
                            String amount = null;
                            if (currScreen.getParameters() != null) {
                                amount = currScreen.getParameters().get("run_cashback_onboarding");
                            }

                            if (amount != null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("run_cashback_onboarding", true);
                                fragment.setArguments(bundle);
                            }

                            break;
                        case MY_COUPONS:
                            CouponsFragment couponsFragment = CouponsFragment.newInstance();
                            transaction.replace(R.id.main_container, couponsFragment, "couponsFragment");
                            transaction.addToBackStack("couponsFragment");

                            // Same presence rule as the scan case: any non-null value opens the
                            // coupons on their archive.
                            String showCouponArchive = null;
                            if (currScreen.getParameters() != null) {
                                showCouponArchive = currScreen.getParameters().get("show_coupon_archive");
                            }

                            if (showCouponArchive != null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("show_coupon_archive", true);
                                couponsFragment.setArguments(bundle);
                            }
                            break;
                        case WALLET:
                            transaction.replace(R.id.main_container, new FragmentWalletMain(), "userWallet");
                            transaction.addToBackStack("userWallet");
                            break;
                        case REGIONS:
                            transaction.replace(R.id.main_container, new FragmentRegion(), "fragmentRegion");
                            transaction.addToBackStack("fragmentRegion");
                            break;
                    }

                    transaction.commit();
                    Log.v(TAG, "fragment changed to " + currScreen.getScreenState().name());
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        isStarted = true;
    }

    /**
     * dialogAssistant is set in onCreate, which always runs before onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dialogAssistant.onStop();
        isStarted = false;
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it hide the keyboard
     * and do the normal back handling.
     */
    @Override
    public void onBackPressed() {

        if (this.dlAll.isDrawerOpen(GravityCompat.START)) {
            this.dlAll.closeDrawers();
        } else {
            hideKeyboard(this);

            super.onBackPressed();
        }
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard with no extra conditions.
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Mirrors onResume: removes the data listener and closes an open drawer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        app.removeDataChangedListener(listener);
        if (dlAll.isDrawerOpen(GravityCompat.START)) this.dlAll.closeDrawers();
    }

    private void setupRegion() {

        List<?> cds;
        try {
            cds = Preferences.getSelectedCountries();
        } catch (Exception e) {
            e.printStackTrace();
            cds = null;
        }

        cds.size();
    }

    /**
     * Only passes the result to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;
        app.addDataChangedListener(listener);

        // Closes the drawer without animation each time the activity comes back.
        dlAll.closeDrawer(GravityCompat.START, false);


        // A user who logged in while the signed-out header was showing gets the header and menu
        // rebuilt.
        if (NetworkManager.getInstance().isLoggedIn() && !navDrawerViewModel.isUserAuthorized()) {
            refreshNavigationDrawer();
        }

        updateNavigationMenuItems();


        if (Preferences.needShowRegionQuestion()) {
            Customization.getAppType();
        }

        // Data loading and sync run only when there is a connection.
        if (BaseActionBarActivity.isConnected(this)) {
            mainScreenViewModel.loadAndSyncData();
        }

        // MAT tracking
        if (app.getMobileAppTracker() != null) {
            app.getMobileAppTracker().setReferralSources(this);
            app.getMobileAppTracker().measureSession();
        } else { // Трекер ещё не инициализирован - запускаем его здесь

            Log.e(TAG, "MAT hasn't started on mainActivity!!!!");
            // Initializes the trackers on this thread, then makes the same two tracker calls as
            // the branch above.
            new ApplicationMidatia.InitAllTrackersRunnable(this).run();
            app.getMobileAppTracker().setReferralSources(this);
            app.getMobileAppTracker().measureSession();
        }

        // Stops method tracing when the debug helper says tracing is on.
        if (DebugHelper.needTrace())
            Debug.stopMethodTracing();

        // Handles a check QR held on the application object with the same main-fragment step as
        // processCheckPush, then clears it so it is handled only once.
        if (ApplicationMidatia.getInstance().getCheckQrFromPush() != null) {
            Log.d(TAG, "onCreate: we need start from push with " + ApplicationMidatia.getInstance().getCheckQrFromPush());
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 0) {
                addMainFragment(fragmentManager);
            }
            checksViewModel.showCheckDetails(CheckRepository.getInstance().getCheckByQR(ApplicationMidatia.getInstance().getCheckQrFromPush()));
            mainScreenViewModel.getNavigator().showCheckDetails();
            ApplicationMidatia.getInstance().setCheckQrFromPush(null);
        }
    }

    /**
     * Removes every header, adds the signed-in one, and inflates the menu again, which brings back
     * the visibility set in the menu resource; the cashback item then follows the last Russia
     * flag.
     */
    private void refreshNavigationDrawer() {
        while (navigationView.getHeaderCount() > 0) {
            navigationView.removeHeaderView(navigationView.getHeaderView(navigationView.getHeaderCount() - 1));
        }
        initAuthorizedUserHeader();

        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.nav_drawer_menu);

        navigationView.getMenu().findItem(R.id.nav_cashback).setVisible(isRussiaSelected);
        navDrawerViewModel.refresh();
    }

    /**
     * Runs only for an empty stored profile. The interval is converted to milliseconds, so 3 days
     * is 3*24*3600*1000 = 259,200,000, and 0 turns the prompt off. Once that much time has passed
     * since the last advertise date, the proposal opens, and if a date was stored (time above 0)
     * the interval moves to the next entry in remindForAuthDays.
     */
    private void proposeToAuth() {
        if (MidatiaProfile.isEmpty(Preferences.getMidatiaProfile())){
            Date advertiseDate = Preferences.getLastRegisterAdvertise();
            int remindIntervalDays = Preferences.getRemindIntervalDaysForAuth();
            long threeDays = remindIntervalDays * 24 * 3600 * 1000;

            if (threeDays > 0 && ((System.currentTimeMillis() - advertiseDate.getTime()) > threeDays)) {
                startActivity(new Intent(this, ActivityAuthorizationPropose.class));

                if (advertiseDate.getTime() > 0) {
                    Preferences
                            .setRemindIntervalDaysForAuth(remindForAuthDays.get(remindForAuthDays.indexOf(remindIntervalDays) + 1));
                }
            }
        }
    }

    /**
     * Используйте для того чтобы контрол сохранял действия в notch-покрытой области у лэндшафта для pie+ без adjustRezize
     */
    private void applySystemWindowsBottomInset(int fragmentID) {
        View root = findViewById(fragmentID);

        root.setFitsSystemWindows(true);

        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Orientation is judged from display size: in portrait the top and bottom are
                // padded by the system insets, in landscape the left and right are, and every
                // other side is set to 0.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int iWidth = metrics.widthPixels;
                int iHeight = metrics.heightPixels;

                if (iWidth < iHeight) {
                    v.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
                } else {
                    v.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), 0);
                }

                // Consuming the system insets stops them from also being applied by the child
                // views.
                return insets.consumeSystemWindowInsets();
            }
        });
    }
}
