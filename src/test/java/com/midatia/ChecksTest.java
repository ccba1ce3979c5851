package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;
import com.google.android.material.tabs.TabLayout;
import com.midatia.data.cashbacks.ui.CashbackItem;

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

import java.time.Duration;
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
        // The application authorizes anonymously as it starts; the sign-in follows that.
        until(() -> !NetworkManager.getInstance().getToken().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    @Test
    public void cashbackOffersOpenFromTheMainScreensTabIntoTheirDetails() {
        ActivityMain main = signedInMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        RecyclerView grid = main.findViewById(R.id.cashbacks_list);
        until(() -> {
            StringBuilder types = new StringBuilder();
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) types.append(grid.getAdapter().getItemViewType(i)).append(',');
            System.out.println("types " + types);
            return types.indexOf(CashbackItem.REAL_ITEM + ",") >= 0;
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        System.out.println("grid: " + texts(grid));
        View card = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            card = grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType() == CashbackItem.REAL_ITEM && card == null ? grid.getChildAt(i) : card;
        }
        card.performClick();
        until(() -> top(main) instanceof FragmentCashbackDetails);
        System.out.println("details: " + texts(top(main).getView()));
    }
}
