package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midatia.data.cashbacks.ui.CashbackItem;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.ui.scancheck.CaptureActivity;
import com.midatia.ui.scancheck.ScanCheckReadyFragment;
import com.midatia.ui.scancheck.ScanFlowFragment;
import com.midatia.ui.scancheck.ScanHelpFragment;

import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.db.Preferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Receipts ("checks") and cashback, from ActivityMain against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    private static final String PHONE = "+79990001133";

    @Before
    public void startServer() throws Exception {
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs in by SMS code as the app's authorization screens do, then opens the main screen. */
    static ActivityMain signedInMain() {
        NetworkRequests requests = NetworkManager.getInstance().requests();
        NetworkManager.getInstance().updateToken("", "");
        requests.doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() { }, null);
        until(() -> !NetworkManager.getInstance().getToken().isEmpty());
        AtomicReference<Object> reply = new AtomicReference<>();
        requests.authentification(PHONE, reply::set, null);
        until(() -> reply.get() != null);
        reply.set(null);
        requests.smsCodeConfirmation(PHONE, ApiServer.lastCode(PHONE), reply::set, null);
        until(() -> reply.get() != null);
        Preferences.setWelcomeScreenWasShown(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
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

    static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void cashbackOffersOpenFromTheMainScreensTabIntoTheirDetails() {
        ActivityMain main = signedInMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        RecyclerView grid = main.findViewById(R.id.cashbacks_list);
        until(() -> grid.getAdapter().getItemViewType(grid.getAdapter().getItemCount() - 1) == CashbackItem.REAL_ITEM);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        assertTrue(texts(grid).contains("Green Grocer cashback"));
        View card = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            card = grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType() == CashbackItem.REAL_ITEM && card == null ? grid.getChildAt(i) : card;
        }
        card.performClick();
        until(() -> top(main) instanceof FragmentCashbackDetails);
        assertTrue(texts(top(main).getView()).contains("5% back on any receipt from Green Grocer."));
    }

    /** A receipt QR of the Green Grocer shop (5% rouble cashback and a coffee sticker), bought now. */
    static String receipt(String sum, long fd) {
        return "t=" + new SimpleDateFormat("yyyyMMdd'T'HHmm", Locale.ENGLISH).format(new Date())
                + "&s=" + sum + "&fn=9280440300000001&i=" + fd + "&fp=4087570038&n=1";
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (root.getClass() == type && root.getVisibility() == View.VISIBLE) {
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

    @Test
    public void scannedReceiptIsSentAndTheReadyScreenShows() throws Exception {
        ActivityMain main = signedInMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fab_scan).performClick();
        until(() -> top(main) instanceof ScanFlowFragment);
        Fragment flow = top(main);
        until(() -> flow.getChildFragmentManager().findFragmentById(R.id.container) instanceof ScanHelpFragment);
        find(flow.getChildFragmentManager().findFragmentById(R.id.container).getView(), Button.class).performClick();

        // The camera permission is asked for and granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        capture.onDecoded(new Result("https://example.org", null, null, BarcodeFormat.QR_CODE));
        assertTrue(!capture.isFinishing());
        String qr = receipt("200.00", 1001);
        capture.onDecoded(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        until(() -> flow.getChildFragmentManager().findFragmentById(R.id.container) instanceof ScanCheckReadyFragment);
        // Sent: the server's list, read back after the send, holds it as a sent check.
        until(() -> CheckRepository.getInstance().getCheckByQR(qr) instanceof SendedCheck);
    }
}
