/*
 * Exercises the signed-in main screen against a local ApiServer in three tests. The first connects
 * a wallet from the drawer with a phone number and SMS code. The second hands push messages to
 * ServiceFCM and follows the notifications and screens they lead to. The third reports the install
 * referrer as an event. Before each test, static singletons are dropped, ApiEvents' queue flag is
 * reset, and the server starts on the dorvolor.api.host port; after each test it stops. server
 * reads ApiServer's private static state by reflection. signedInMain, shown and binding reach the
 * current screen, and ChecksTest.until waits for conditions the app reaches asynchronously.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolor.R;
import com.dorvolor.databinding.FragmentWalletBinding;
import com.dorvolor.databinding.FragmentWalletEnterNumberBinding;
import com.dorvolor.databinding.FragmentWalletEnterSmsCodeBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.NetworkManager;
import com.midatia.db.Database;
import com.midatia.ui.coupon.CouponsFragment;
import com.midatia.data.MidatiaCampaignTrackingReceiver;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.data.main_screen.ActivityMainViewModel;
import com.midatia.data.my_cashback.UserCashbackRepository;
import com.midatia.data.wallet.repository.WalletRepository;
import com.midatia.db.Preferences;
import com.midatia.fcm.ServiceFCM;
import com.midatia.main_screen_ui.MainScreenViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

/** The wallet from the drawer, push messages from the push stand-in, and the events the app reports. */
@RunWith(RobolectricTestRunner.class)
public class WalletPushTest {
    /**
     * The account's phone, used for sign-in; the wallet number entered later is a different one.
     */
    private static final String PHONE = "+79990001144";

    @Before
    public void startServer() throws Exception {
        // A fresh start of the app: drop what static fields kept from an earlier test class.
        ChecksTest.forget(Preferences.class, "preferences");
        ChecksTest.forget(Database.class, "instance");
        ChecksTest.forget(WalletRepository.class, "instance");
        ChecksTest.forget(CheckRepository.class, "instance");
        ChecksTest.forget(UserCashbackRepository.class, "instance");
        // The flag is static, so a true value left by an earlier test would otherwise still be set
        // here.
        ApiEvents.isInQueueProcess.set(false);
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /** The stand-in's state, read as the server holds it. */
    @SuppressWarnings("unchecked")
    static <T> T server(String name) throws Exception {
        // Reads a private static field of ApiServer by name. field.get returns the object itself,
        // so later reads of a collection see the server's updates. registered takes the same
        // ApiServer.class lock while iterating.
        Field field = ApiServer.class.getDeclaredField(name);
        field.setAccessible(true);
        synchronized (ApiServer.class) {
            return (T) field.get(null);
        }
    }

    /** Signs in by SMS code as the app's authorization screens do, then opens the main screen. */
    private static ActivityMain signedInMain(Intent intent) {
        // After ChecksTest.signIn, the welcome flag is marked as shown, as after a first start's
        // welcome pages.
        ChecksTest.signIn(PHONE);
        Preferences.setWelcomeScreenWasShown(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // Idling runs the main-looper tasks posted during setup, so the first screen is in place
        // when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The deepest fragment shown in main_container. */
    private static Fragment shown(ActivityMain main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The walk starts at main_container's fragment and takes the last child fragment each
        // time. It stops at a fragment with no children or one not added. The result is null when
        // main_container holds nothing.
        while (fragment != null && fragment.isAdded() && !fragment.getChildFragmentManager().getFragments().isEmpty()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            fragment = children.get(children.size() - 1);
        }
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private static <T> T binding(Fragment fragment) {
        // Data binding stores the binding object as the root view's tag under R.id.dataBinding.
        // The cast is unchecked, so a wrong binding type fails at the caller's assignment.
        return (T) fragment.getView().getTag(R.id.dataBinding);
    }

    @Test
    public void walletIsConnectedFromTheDrawerWithTheSmsCodeAndIsPaidTheCashback() {
        ActivityMain main = signedInMain(new Intent());
        // A 300.00 receipt is added and awaited until it becomes a SendedCheck, so a cashback
        // exists before any wallet is connected.
        String qr = ChecksTest.receipt("300.00", 3103);
        ChecksTest.addReceipt(qr);
        ChecksTest.until(() -> CheckRepository.getInstance().getCheckByQR(qr) instanceof SendedCheck);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        MenuItem wallet = drawer.getMenu().findItem(R.id.nav_wallet);
        // Calls the activity's drawer handler directly with the wallet item, as a tap in the
        // NavigationView would. With no wallet connected, it leads to the number step.
        main.onNavigationItemSelected(wallet);
        ChecksTest.until(() -> shown(main) instanceof FragmentWalletEnterNumber);
        FragmentWalletEnterNumberBinding number = binding(shown(main));
        // The country spinner starts on the +7 prefix.
        assertEquals("+7", ((com.midatia.data.wallet.ui.CountryAdapter.CountryPrefix) number.spinnerCounrty.getSelectedItem()).getPrefix());

        // The terms must be accepted and libphonenumber must accept the number.
        number.tvPhoneNumber.setText("9161234567");
        shadowOf(Looper.getMainLooper()).idle();
        // The digits are regrouped as they are typed: 9161234567 shows as 916 123 45 67.
        assertEquals("916 123 45 67", number.tvPhoneNumber.getText().toString());
        // The button stays disabled while the terms checkbox is unchecked, even with a valid
        // number.
        assertFalse(number.btnEnterNumber.isEnabled());
        number.checkBox.setChecked(true);
        number.tvPhoneNumber.setText("0001234567");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(number.btnEnterNumber.isEnabled());
        number.tvPhoneNumber.setText("9161234567");
        // With the valid number back and the terms checked, the button's enabling is waited for
        // rather than asserted at once.
        ChecksTest.until(() -> number.btnEnterNumber.isEnabled());
        number.btnEnterNumber.performClick();

        ChecksTest.until(() -> shown(main) instanceof FragmentWalletEnterSmsCode);
        FragmentWalletEnterSmsCodeBinding sms = binding(shown(main));
        // Resending asks for a new code and waits out its timer.
        sms.btnReSendSms.performClick();
        ChecksTest.until(() -> !sms.btnReSendSms.isEnabled());
        // The server keys the code by the wallet number in digits only: prefix 7 without the plus,
        // then 9161234567, giving 79161234567.
        ChecksTest.until(() -> ApiServer.lastCode("79161234567") != null);
        sms.tvEnterSms.setText(ApiServer.lastCode("79161234567"));
        ChecksTest.until(() -> sms.btnAutorise.isEnabled());
        sms.btnAutorise.performClick();

        ChecksTest.until(() -> shown(main) instanceof FragmentWallet);
        FragmentWalletBinding connected = binding(shown(main));
        // The connected wallet shows the number as +7 916 123-45-67, grouped with dashes, unlike
        // the entry field's spaces.
        ChecksTest.until(() -> "+7 916 123-45-67".equals(connected.tvPhoneNumber.getText().toString()));
        // The approved receipt's 5% of 300 is paid into the new wallet.
        ChecksTest.until(() -> connected.tvAmount.getText().toString().equals("15.0 \u20BD "));
        // The activity-scoped ActivityMainViewModel holds the same paid total, 15.0.
        ActivityMainViewModel totals = ViewModelProviders.of(main).get(ActivityMainViewModel.class);
        assertEquals(15.0, totals.getCashbackAmount().getValue().getPaid(), 0);
        // The drawer item's title becomes the connected number.
        ChecksTest.until(() -> "+7 916 123-45-67".equals(wallet.getTitle().toString()));

        // Change number goes back to the phone step.
        connected.btnChangeNumber.performClick();
        ChecksTest.until(() -> shown(main) instanceof FragmentWalletEnterNumber);

        // My cashback totals it as paid: nothing in processing.
        ViewModelProviders.of(main).get(MainScreenViewModel.class).getNavigator().showMyCahsbacks();
        // My cashback's first two texts are the in-processing total then the paid total: 0.0 and
        // 15.0.
        ChecksTest.until(() -> shown(main) instanceof FragmentMyCashback
                && ChecksTest.texts(shown(main).getView()).subList(0, 2).equals(Arrays.asList("0.0 \u20BD", "15.0 \u20BD")));

        // Offline, a refresh shows the stored wallet again.
        ApiServer.stop();
        // refresh runs with the server stopped. The drawer item must end up enabled with the saved
        // number, so a failed request does not clear it.
        WalletRepository.getInstance().refresh();
        shadowOf(Looper.getMainLooper()).idle();
        ChecksTest.until(() -> wallet.isEnabled() && "+7 916 123-45-67".equals(wallet.getTitle().toString()));
    }

    private static Intent message(String... pairs) {
        // Extras come as alternating key and value strings. An odd count throws
        // ArrayIndexOutOfBoundsException when reading the last key's value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceFCM.class);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /** Hands the message to the service and returns the screen intent of the notification it posted. */
    private static Intent deliver(Intent message) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count before the start lets the wait know when exactly one more notification exists;
        // the newest is the last in the list.
        int before = shadowOf(manager).size();
        Robolectric.buildService(ServiceFCM.class, message).create().startCommand(0, 1);
        ChecksTest.until(() -> shadowOf(manager).size() == before + 1);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The notification's PendingIntent keeps the intent it will start, and the shadow returns
        // it so the test can check it and later start ActivityMain with it.
        return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
    }

    private static boolean registered(Map<String, JsonObject> devices, String token) {
        synchronized (ApiServer.class) {
            // Devices without a pushToken are skipped. The lock on ApiServer.class is held for the
            // whole stream, as in server.
            return devices.values().stream().anyMatch(d -> d.has("pushToken") && token.equals(d.get("pushToken").getAsString()));
        }
    }

    @Test
    public void pushTokenIsRegisteredAndEachMessageOpensItsScreen() throws Exception {
        ActivityMain main = signedInMain(new Intent());
        Map<String, JsonObject> devices = server("devices");
        // The token FirebaseMessaging gives here must reach the server's device list after
        // sign-in.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        ChecksTest.until(() -> registered(devices, token));
        // ACTION_NEW_TOKEN with a token extra delivers a refreshed token; the service must
        // register "next" with the server.
        Robolectric.buildService(ServiceFCM.class, message("token", "next")
                .setAction(FirebaseMessagingService.ACTION_NEW_TOKEN)).create().startCommand(0, 1);
        ChecksTest.until(() -> registered(devices, "next"));

        // success_transaction maps to WALLET_PAID; body is a JSON array of strings.
        Intent paid = deliver(message("type", "success_transaction", "title", "Paid", "body", "[\"150\"]"));
        assertEquals(ServiceFCM.WALLET_PAID, paid.getStringExtra(ServiceFCM.FCM_TYPE));
        // A message without a body still posts its notification.
        deliver(message("type", "success_transaction", "title", "Paid"));
        // success_cashback carries check_data_v2, and its qr_code is handed to the screen as
        // check_updated_db_qr.
        Intent check = deliver(message("type", "success_cashback", "title", "Cashback", "body", "[\"x\"]",
                "check_data_v2", "{\"hash\":\"h1\",\"qr_code\":\"t=1&s=2\",\"shop\":{}}"));
        assertEquals(ServiceFCM.CHECK, check.getStringExtra(ServiceFCM.FCM_TYPE));
        assertEquals("t=1&s=2", check.getStringExtra("check_updated_db_qr"));

        // The receiver is registered only after the earlier messages. The two coupon messages
        // below are expected to broadcast on "ServiceFCM", giving a count of 2.
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("ServiceFCM"));
        Intent used = deliver(message("type", "success_activated_coupon", "title", "Used", "body", "[\"x\"]",
                "coupon_data", "{\"hash\":\"c1\",\"name\":\"Coffee\",\"status\":\"used\"}"));
        assertEquals(ServiceFCM.COUPON_USED, used.getStringExtra(ServiceFCM.FCM_TYPE));
        Intent coupon = deliver(message("type", "success_coupon", "title", "New", "body", "[\"x\"]",
                "coupon_data", "{\"hash\":\"c2\",\"name\":\"Tea\",\"status\":\"active\",\"qr_data\":\"c2-qr\"}"));
        assertEquals(ServiceFCM.COUPON, coupon.getStringExtra(ServiceFCM.FCM_TYPE));
        // coupon_data is parsed into a CouponCashback and passed as a Serializable extra under
        // FCM_DATA.
        assertEquals("c2", ((CouponCashback) coupon.getSerializableExtra(ServiceFCM.FCM_DATA)).getHash());
        assertEquals(2, broadcasts.get());
        // url_web produces an intent whose data is the web_url value.
        Intent web = deliver(message("type", "url_web", "title", "Site", "body", "[\"x\"]", "web_url", "https://example.org/x"));
        assertEquals("https://example.org/x", web.getDataString());

        // Tapping: each screen the code names.
        ActivityMain cashbacks = signedInMain(paid);
        ChecksTest.until(() -> shown(cashbacks) instanceof FragmentMyCashback);
        ActivityMain archive = signedInMain(used);
        ChecksTest.until(() -> archive.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CouponsFragment);
        assertTrue(archive.getSupportFragmentManager().findFragmentById(R.id.main_container).getArguments().getBoolean("show_coupon_archive"));
        ActivityMain sheet = signedInMain(coupon);
        ChecksTest.until(() -> sheet.getSupportFragmentManager().findFragmentByTag("CouponDialogFragment") != null);
    }

    @Test
    public void installReferrerIsReportedAsAnEvent() throws Exception {
        // The referrer comes right after the install, before any sign-in.
        NetworkManager.getInstance().updateToken("", "");
        NetworkManager.getInstance().requests().doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() { }, null);
        ChecksTest.until(() -> !NetworkManager.getInstance().getToken().isEmpty());
        // As on a first start where Play's broadcast comes before the app's own install report.
        Preferences.setInstallReportSent(false);
        new MidatiaCampaignTrackingReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dmail"));
        List<JsonObject> events = server("events");
        // Events without event_type count as no match.
        ChecksTest.until(() -> events.stream().anyMatch(e -> "ga_none_organic_install".equals(e.has("event_type") ? e.get("event_type").getAsString() : null)));
        assertEquals("utm_source=mail", Preferences.getInstallReferrer(RuntimeEnvironment.getApplication()));
        // A referrer with a stray percent sign is kept as it came.
        new MidatiaCampaignTrackingReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_campaign=50%off"));
        // 50%off is not valid percent-encoding, and the stored value must equal the input
        // unchanged.
        assertEquals("utm_campaign=50%off", Preferences.getInstallReferrer(RuntimeEnvironment.getApplication()));
    }
}
