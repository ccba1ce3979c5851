/*
 * Drives ActivityMain under Robolectric against a local ApiServer, following receipts from
 * scanning or hand entry to sending, listing and details, and cashback from the tab grid to
 * my-cashback totals. Each test runs in order: @Before nulls cached singletons and starts the
 * server, the test signs in by SMS code, then it builds the activity. Network replies come back on
 * other threads, so the static helper until polls the main looper until a condition holds. The
 * helpers texts, find, clickable and laidOut walk or measure view trees, and OffersTest reuses
 * forget, signIn, laidOut and noRequestInProgress.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;
import com.dorvolor.databinding.CheckDetailsFragmentBinding;
import com.dorvolor.databinding.FragmentCashbackBinding;
import com.dorvolor.databinding.FragmentCashbackOnBoardingBinding;
import com.dorvolor.databinding.FragmentCheckListBinding;
import com.dorvolor.databinding.FragmentCheckManualInputBinding;
import com.dorvolor.databinding.MyCashbackFragmentBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midatia.common.Const;
import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.data.OperationCallback;
import com.midatia.data.cashbacks.repositories.CashbackRepository;
import com.midatia.data.cashbacks.ui.CashbackItem;
import com.midatia.data.check.Check;
import com.midatia.data.check.CheckDatabaseHelper;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.check_dto.ItemV2DTO;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.check.resend_scheduller.ResendCheckJobSchedulerService;
import com.midatia.data.check.ui.CheckDetails;
import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.my_cashback.UserCashbackRepository;
import com.midatia.data.wallet.repository.WalletRepository;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.ui.check.CheckDetailsFragment;
import com.midatia.ui.scancheck.CaptureActivity;
import com.midatia.ui.scancheck.ScanCheckReadyFragment;
import com.midatia.ui.scancheck.ScanFlowFragment;
import com.midatia.ui.scancheck.ScanHelpFragment;
import com.midatia.utils.CheckParser;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Receipts ("checks") and cashback, from ActivityMain against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    /**
     * Default number for signIn(). The SMS code the server issues to it is read back through
     * ApiServer.lastCode.
     */
    private static final String PHONE = "+79990001133";

    /**
     * The statics are reset before the server starts, so the first request of this test meets
     * neither an earlier test's settings nor its repositories.
     */
    @Before
    public void startServer() throws Exception {
        // Each test is a fresh start of the app: drop what static fields kept from an earlier test.
        forget(Preferences.class, "preferences");
        forget(Database.class, "instance");
        forget(CheckRepository.class, "instance");
        forget(CashbackRepository.class, "instance");
        forget(UserCashbackRepository.class, "instance");
        forget(WalletRepository.class, "instance");
        // The port comes from the same system property the app's host is read from, so server and
        // client agree.
        ApiServer.start(port());
    }

    private static int port() {
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        return Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
    }

    /**
     * The field must be declared on owner itself, since getDeclaredField finds no inherited field.
     * Setting it with a null target works only for a static field; an instance field would throw
     * NullPointerException.
     */
    static void forget(Class<?> owner, String name) throws Exception {
        Field cached = owner.getDeclaredField(name);
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @After
    public void stopServer() {
        // Tests that stop the server midway start it again before they end, so each test leaves
        // through this one stop.
        ApiServer.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored instead of being swallowed.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more, so a reply that lands in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs in by SMS code as the app's authorization screens do, then opens the main screen. */
    static ActivityMain signedInMain() {
        signIn();
        // Marked as shown before the activity is built, so setup starts from a main screen that
        // takes it as already seen.
        Preferences.setWelcomeScreenWasShown(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs what setup posted to the main looper, such as fragment transactions, before the
        // caller looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The client outlives each test's app: a card sync or offers load an earlier test left unanswered would still count as in progress. */
    static void noRequestInProgress() throws Exception {
        // inCardSync is private on the shared NetworkRequests, so reflection clears it. The two
        // checkAndSetRequesting calls with false clear the category and coupon flags, so a later
        // load is not taken as a duplicate.
        Field inCardSync = NetworkRequests.class.getDeclaredField("inCardSync");
        inCardSync.setAccessible(true);
        inCardSync.set(NetworkManager.getInstance().requests(), false);
        NetworkManager.getInstance().checkAndSetRequesting(com.midatia.common.Const.Requests.CATEGORY_REQUEST, false);
        NetworkManager.getInstance().checkAndSetRequesting(com.midatia.common.Const.Requests.COUPONS_REQUEST, false);
    }

    static void signIn() {
        signIn(PHONE);
    }

    /**
     * Each step waits for its reply before the next one starts. The code must have been requested
     * before lastCode(phone) can return it, and the confirmation needs the token set by the
     * anonymous step.
     */
    static void signIn(String phone) {
        NetworkRequests requests = NetworkManager.getInstance().requests();
        // Empties the token so the wait below holds until the anonymous sign-in sets a new one,
        // instead of passing on a token left from before.
        NetworkManager.getInstance().updateToken("", "");
        requests.doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() { }, null);
        until(() -> !NetworkManager.getInstance().getToken().isEmpty());
        AtomicReference<Object> reply = new AtomicReference<>();
        requests.authentification(phone, reply::set, null);
        until(() -> reply.get() != null);
        // Reset so that the next wait takes only the confirmation's reply, not the code request's.
        reply.set(null);
        requests.smsCodeConfirmation(phone, ApiServer.lastCode(phone), reply::set, null);
        until(() -> reply.get() != null);
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
        // Walks depth first in layout order. A view that is not VISIBLE hides its whole subtree,
        // and empty TextViews are left out. A layout with texts "A", "" and a GONE "B" yields
        // ["A"], and tests compare these lists in order.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The fragment now shown in the activity's main container.
     */
    static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The main screen's cashback tab, once its offers have loaded. */
    static RecyclerView cashbackGrid(ActivityMain main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // The wait ends once the last adapter position holds a real offer rather than another item
        // type, which means the offers have arrived.
        RecyclerView grid = main.findViewById(R.id.cashbacks_list);
        until(() -> grid.getAdapter().getItemViewType(grid.getAdapter().getItemCount() - 1) == CashbackItem.REAL_ITEM);
        return grid;
    }

    @Test
    public void cashbackOffersOpenFromTheMainScreensTabIntoTheirDetails() {
        ActivityMain main = signedInMain();
        // Lays the grid out first, since only rows that exist carry text.
        RecyclerView grid = cashbackGrid(main);
        assertTrue(texts(laidOut(grid)).contains("Green Grocer cashback"));
        // Clicks every row whose texts contain the title, searching from the bottom.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            if (texts(grid.getChildAt(i)).contains("Green Grocer cashback")) {
                grid.getChildAt(i).performClick();
            }
        }
        until(() -> top(main) instanceof FragmentCashbackDetails);
        assertTrue(texts(top(main).getView()).contains("5% back on any receipt from Green Grocer."));

        // Back on the grid, the promo banner opens the cashback onboarding, whose scan button goes on to the help.
        main.onBackPressed();
        // After the back press the grid is rebuilt, so it is found again by id and waited on until
        // it has items.
        until(() -> top(main) instanceof FragmentMain && ((RecyclerView) main.findViewById(R.id.cashbacks_list)).getAdapter().getItemCount() > 0);
        RecyclerView again = laidOut(main.findViewById(R.id.cashbacks_list));
        // Position 0 is the promo banner, ahead of the offers.
        assertEquals(CashbackItem.BANNER_ITEM, again.getChildViewHolder(again.getChildAt(0)).getItemViewType());
        // The banner's click listener sits on a descendant, which clickable finds before the
        // banner's own root.
        clickable(again.getChildAt(0)).performClick();
        until(() -> top(main) instanceof ScanFlowFragment && child(top(main)) instanceof FragmentCashbackOnBoarding);
        ((FragmentCashbackOnBoardingBinding) child(top(main)).getView().getTag(R.id.dataBinding)).bScan.performClick();
        until(() -> child(top(main)) instanceof ScanHelpFragment);
    }

    /** A receipt QR of the Green Grocer shop (5% rouble cashback and a coffee sticker), bought now. */
    static String receipt(String sum, long fd) {
        // Puts the current minute in yyyyMMdd'T'HHmm with ASCII digits via Locale.ENGLISH, and
        // passes fd as the i parameter. Each test uses its own fd, such as 1001 or 2005, so
        // getCheckByQR finds that test's receipt by its exact string.
        return "t=" + new SimpleDateFormat("yyyyMMdd'T'HHmm", Locale.ENGLISH).format(new Date())
                + "&s=" + sum + "&fn=9280440300000001&i=" + fd + "&fp=4087570038&n=1";
    }

    /**
     * Returns the first match in preorder, checking visibility only on the match itself and not on
     * its parents. CompoundButton subclasses are skipped, so a search for Button.class passes over
     * check boxes and switches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && !(root instanceof CompoundButton) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The cashback tab's scan button opens the scan flow, whose help screen starts the scan. */
    static Fragment scanFromTheHelpScreen(ActivityMain main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Lets the tab switch settle before the scan button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fab_scan).performClick();
        until(() -> top(main) instanceof ScanFlowFragment);
        Fragment flow = top(main);
        until(() -> child(flow) instanceof ScanHelpFragment);
        // The help screen's first visible Button starts the scan, either by asking for the camera
        // permission or by opening CaptureActivity.
        find(child(flow).getView(), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return flow;
    }

    /**
     * The flow's inner screen: the child fragment in its container.
     */
    static Fragment child(Fragment flow) {
        return flow.getChildFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void scannedReceiptIsSentAndTheReadyScreenShows() throws Exception {
        ActivityMain main = signedInMain();
        Fragment flow = scanFromTheHelpScreen(main);

        // The camera permission is asked for and granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The camera was not granted yet, so the help screen's button asked for it first.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded on the shadow application before the result is delivered, so a
        // later permission check agrees with it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Once granted, the app starts CaptureActivity for a result, and that intent is taken
        // here.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Built with the same intent, so its result can be matched back to the request.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        String qr = receipt("200.00", 1001);
        // The Result carries only text and format, with no raw bytes or points, as the app reads
        // only the text.
        capture.onDecoded(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        assertTrue(capture.isFinishing());
        // Hands the capture's result back to the main activity by hand, which makes the flow go on
        // to the ready screen.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        until(() -> child(flow) instanceof ScanCheckReadyFragment);
        // Sent: the server's list, read back after the send, holds it as a sent check.
        until(() -> CheckRepository.getInstance().getCheckByQR(qr) instanceof SendedCheck);
    }

    @Test
    public void receiptEnteredByHandIsSentAndAFailedSendIsResent() throws Exception {
        ActivityMain main = signedInMain();
        // Granted before the scan starts, so the help screen goes straight to CaptureActivity
        // without asking.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Fragment flow = scanFromTheHelpScreen(main);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen's first visible Button leads to manual input, as the wait below
        // confirms.
        find(capture.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        until(() -> child(flow) instanceof FragmentCheckManualInput);
        FragmentCheckManualInputBinding form = (FragmentCheckManualInputBinding) child(flow).getView().getTag(R.id.dataBinding);

        form.btnHelp.performClick();
        until(() -> main.getSupportFragmentManager().findFragmentByTag("FragmentCheckInputHelp") != null);
        // Removes the help screen immediately so the form is on top again.
        main.getSupportFragmentManager().popBackStackImmediate();

        form.dataInput.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date field opens a platform DatePickerDialog, and pressing its positive button keeps
        // the preset date.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        form.timeInput.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) flow.getChildFragmentManager().findFragmentByTag("timePick")).notifyOnDateListener();
        // Next stays disabled while any field is empty, as the assertion before FP is filled
        // shows.
        form.priceInput.input.setText("150");
        form.FNInput.input.setText("9280440300000001");
        form.FDInput.input.setText("2002");
        assertTrue(!form.btnNext.isEnabled());
        form.FPInput.input.setText("4087570038");
        // Lets the form's watchers run on the looper before Next is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.btnNext.isEnabled());

        // The server can't be reached: the receipt is kept and a resend is scheduled.
        ApiServer.stop();
        // Sent while the server is down, so the send fails.
        form.btnNext.performClick();
        // The failed send schedules the resend job with id 1073 with JobScheduler.
        until(() -> ((JobScheduler) main.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1073) != null);
        List<NotSendedCheck> kept = new CheckDatabaseHelper().getNotSendedCheckFromDB();
        // The amount typed as "150" is kept with two decimals, "150.00".
        assertEquals("150.00", kept.get(0).getAmount());
        // The receipts list marks it as not sent, above its day.
        ViewModelProviders.of(main).get(MainScreenViewModel.class).getNavigator().showCheckList();
        // The list has three items, including a not-sent header row and a day header. Together
        // they show the four texts asserted below.
        until(() -> top(main) instanceof FragmentCheckList);
        RecyclerView list = ((FragmentCheckListBinding) top(main).getView().getTag(R.id.dataBinding)).rvChecks;
        until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList(main.getString(R.string.check_is_not_sended_description), main.getString(R.string.today),
                main.getString(R.string.check_summary_text_amount, "150.00") + " ₽", main.getString(R.string.check_wait_for_send)),
                texts(laidOut(list)));

        ApiServer.start(port());
        // The sign-in is repeated on the restarted server before the resend runs.
        signIn();
        // Calls onStartJob directly with null parameters, without waiting for the scheduler, to
        // make the resend happen now.
        Robolectric.buildService(ResendCheckJobSchedulerService.class).create().get().onStartJob(null);
        until(() -> CheckRepository.getInstance().getCheckByQR(kept.get(0).getRawData()) instanceof SendedCheck);
    }

    /** Lays a list out on a phone-sized screen so that its rows exist. */
    static <T extends View> T laidOut(T list) {
        // EXACTLY specs force 1080 by 5000 pixels. A RecyclerView creates rows only for the height
        // it has, so the tall screen makes more rows exist for texts and clicks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Descendants are tried before the view itself, so the deepest first view with a click
     * listener wins. Visibility is not checked, and null means nothing under root has a listener.
     */
    static View clickable(View root) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return root.hasOnClickListeners() ? root : null;
    }

    /** Adds a receipt as the scanner does. */
    static void addReceipt(String qr) {
        // Both callbacks do nothing; callers poll CheckRepository for the receipt instead.
        CheckRepository.getInstance().addScannedCheck(new CheckParser().parseCheck(qr, new Date()),
                new OperationCallback<Check, CheckRepository.ScanCheckError>() {
                    @Override
                    public void allOk(Check result) {
                    }

                    @Override
                    public void error(CheckRepository.ScanCheckError error) {
                    }
                });
    }

    @Test
    public void receiptsListGroupsByDayAndOpensTheDetails() {
        ActivityMain main = signedInMain();
        // Opened the way a drawer tap does, by passing the menu item to the activity's handler.
        MenuItem checks = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_checks);
        main.onNavigationItemSelected(checks);
        until(() -> top(main) instanceof FragmentCheckList);
        FragmentCheckListBinding list = (FragmentCheckListBinding) top(main).getView().getTag(R.id.dataBinding);
        // The empty-list layout shows first, so the list is loaded before a receipt is added.
        until(() -> list.llNoChecks.getRoot().getVisibility() == View.VISIBLE);

        addReceipt(receipt("300.70", 3003));
        // Two items: the day header and the receipt. The wallet banner also shows once a receipt
        // exists.
        until(() -> list.rvChecks.getAdapter().getItemCount() == 2 && list.clWalletBanner.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(main.getString(R.string.today), "Green Grocer", "+ 15.04 ₽", "1x", "300.70 ₽"), texts(laidOut(list.rvChecks)));
        // Child 0 is the day header, so child 1 is the receipt row.
        list.rvChecks.getChildAt(1).performClick();
        until(() -> top(main) instanceof CheckDetailsFragment);
        // Lets the details list bind before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView details = laidOut(((CheckDetailsFragmentBinding) top(main).getView().getTag(R.id.dataBinding)).recyclerView);
        List<String> shown = texts(details);
        // Header, cashback rows, total and the receipt's one product line (1.0 x 300.7).
        assertTrue(shown.containsAll(Arrays.asList("Green Grocer", "15.04 ₽", "Green Grocer cashback", "Coffee sticker", " = 300.70", "1.0", "300.7")));

        // The footer's support link opens the feedback page for this receipt, signed in by header.
        for (int i = 0; i < details.getChildCount(); i++) {
            if (texts(details.getChildAt(i)).contains(main.getString(R.string.support))) {
                // The support row's click listener sits on an inner view, which clickable finds.
                clickable(details.getChildAt(i)).performClick();
            }
        }
        Intent support = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebview.class.getName(), support.getComponent().getClassName());
        // The feedback address carries the receipt's hash as a query parameter, and the token is
        // passed in a header bundle rather than in the address.
        assertTrue(support.getStringExtra(Const.WebView.URL).startsWith(Const.Urls.PUBLIC_FEEDBACK_URL + "?hash="));
        assertEquals(NetworkManager.getInstance().getToken(), support.getBundleExtra(Const.WebView.HEADERS).getString("X-Authorization-Token"));

        // The sticker row's action opens that offer, fetched by its hash.
        for (int i = 0; i < details.getChildCount(); i++) {
            if (texts(details.getChildAt(i)).contains("Coffee sticker")) {
                // The click goes to the sticker row's action view, and the offer opens once it is
                // fetched.
                clickable(details.getChildAt(i)).performClick();
            }
        }
        until(() -> top(main) instanceof FragmentCashbackDetails && texts(top(main).getView()).contains("Coffee sticker"));
    }

    @Test
    public void receiptDetailsListTheMatchedProductsFirst() {
        // No activity is needed: the repository sends the receipt by itself after sign-in.
        signIn();
        String qr = receipt("200.00", 2005);
        addReceipt(qr);
        until(() -> CheckRepository.getInstance().getCheckByQR(qr) instanceof SendedCheck);
        SendedCheck check = (SendedCheck) CheckRepository.getInstance().getCheckByQR(qr);
        // Two unmatched lines are put ahead of the check's own line, so the matched one is no
        // longer first in the data.
        check.getItemsV2().add(0, new ItemV2DTO(20.0, 1.0, "Bag", false));
        check.getItemsV2().add(0, new ItemV2DTO(30.0, 1.0, "Gum", false));
        // CheckDetails still lists a matched line first.
        assertTrue(new CheckDetails(check).getItemsV2List().get(0).getInMatch());
    }

    @Test
    public void theUnpaidCashbackBannerLeavesTheGridOnceNothingIsUnpaid() {
        ActivityMain main = signedInMain();
        RecyclerView grid = cashbackGrid(main);
        // The cast to MutableLiveData lets the test set the amount directly, without a server
        // reply.
        MutableLiveData<CashbackAmount> amount = (MutableLiveData<CashbackAmount>) WalletRepository.getInstance().getCashbackAmount();
        // 7.5 in the second argument shows as "7.5 ₽" in a grid row.
        amount.setValue(new CashbackAmount(0, 7.5));
        until(() -> texts(laidOut(grid)).contains("7.5 ₽"));
        // With the second argument at zero, that row leaves the grid.
        amount.setValue(new CashbackAmount(0, 0));
        until(() -> !texts(laidOut(grid)).contains("7.5 ₽"));
    }

    @Test
    public void myCashbackTotalsAndListsTheAccruedCashback() {
        ActivityMain main = signedInMain();
        String qr = receipt("400.00", 4004);
        // The receipt is sent first, so its cashback is accrued before the screen loads.
        addReceipt(qr);
        until(() -> CheckRepository.getInstance().getCheckByQR(qr) instanceof SendedCheck);
        ViewModelProviders.of(main).get(MainScreenViewModel.class).getNavigator().showMyCahsbacks();
        until(() -> top(main) instanceof FragmentMyCashback);
        // The screen's binding is kept as the root view's tag, under R.id.dataBinding.
        MyCashbackFragmentBinding binding = (MyCashbackFragmentBinding) top(main).getView().getTag(R.id.dataBinding);
        // Processing and paid totals, then the accrued cashback under the "in progress" title: 5% of 400.
        until(() -> binding.cashbacks.getAdapter().getItemCount() > 0
                && texts(top(main).getView()).subList(0, 2).equals(Arrays.asList("20.0 ₽", "0.0 ₽")));
        // 5% of 400.00 is 20.0, shown in the list as "20.0 ₽" after the offer's rate, "5.0 %".
        assertEquals(Arrays.asList(main.getString(R.string.my_cashback_in_progress), "Green Grocer cashback", "5.0 %", "20.0 ₽"),
                texts(laidOut(binding.cashbacks)));
    }

    @Test
    public void cashbackOffersThatFailToLoadShowTheErrorLayoutAndRetry() throws Exception {
        // Signed in while the server is up, so the app has a token when the offers request fails.
        signIn();
        ApiServer.stop();
        Preferences.setWelcomeScreenWasShown(true);
        // Built without idling the looper, so the offers request runs only after the server has
        // stopped.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second child fragment of FragmentMain is the cashback tab, whose binding is held as
        // its view's tag.
        FragmentCashbackBinding binding = (FragmentCashbackBinding) ((FragmentMain) top(main)).getChildFragmentManager()
                .getFragments().get(1).getView().getTag(R.id.dataBinding);
        until(() -> binding.errorLayout.getRoot().getVisibility() == View.VISIBLE);
        // The error layout's request-error view is the one shown.
        assertEquals(View.VISIBLE, binding.errorLayout.requestError.getVisibility());

        // Back on line, the retry loads the offers in place of the error.
        ApiServer.start(port());
        // The sign-in is repeated on the restarted server before the retry.
        signIn();
        // The retry control is the error layout's first clickable descendant.
        clickable(binding.errorLayout.getRoot()).performClick();
        until(() -> binding.errorLayout.getRoot().getVisibility() == View.GONE);
        // The offers list takes the error's place and holds the server's offer.
        assertTrue(texts(laidOut(binding.cashbacksList)).contains("Green Grocer cashback"));
    }

    @Test
    public void withoutHelpAndReadyScreensTheScanGoesStraightToTheCameraAndEndsInAToast() {
        // Both screens are turned off before the activity is built, after @Before has reset the
        // preferences.
        Preferences.setQRCodeShowScanHelpScreen(false);
        Preferences.setQRCodeShowScanReadyScreen(false);
        ActivityMain main = signedInMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the help screen, the scan button goes straight to CaptureActivity, since the
        // camera is already granted.
        main.findViewById(R.id.fab_scan).performClick();
        until(() -> top(main) instanceof ScanFlowFragment);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        capture.onDecoded(new Result(receipt("500.00", 5005), null, null, BarcodeFormat.QR_CODE));
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // Without the ready screen, the flow returns to the main screen and confirms the send only
        // with a toast.
        until(() -> top(main) instanceof FragmentMain && ShadowToast.getLatestToast() != null);
        // The toast's first visible text is the sent message.
        assertEquals(main.getString(R.string.check_sended), texts(ShadowToast.getLatestToast().getView()).get(0));
    }
}
