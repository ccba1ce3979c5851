/*
 * Drives ActivityMain's navigation drawer under Robolectric against a local ApiServer. It covers
 * the signed-out header with its change-account entry, support opening a WebView that carries the
 * token header, language changes that restart the activity, and region selection synced to the
 * server. Setup clears the Preferences and Database statics, starts the server and waits for an
 * anonymous token. Teardown stops the server and clears Preferences again. It reuses ChecksTest's
 * forget, until, laidOut, top and texts helpers, and reads the server's account state through
 * WalletPushTest.server and reflection while holding ApiServer's class monitor.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.midatia.common.Const;
import com.midatia.common.localisation.SupportedLocale;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.StackMaker;
import com.midatia.data.region.Region;
import com.midatia.db.Database;
import com.midatia.db.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import apiserver.ApiServer;

/** The main screen from the launcher: its drawer, header and change account; support, language and regions (and the cashback tab they turn on or off) from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void startServer() throws Exception {
        ChecksTest.forget(Preferences.class, "preferences");
        ChecksTest.forget(Database.class, "instance");
        // The port is the text after the last colon of the API host property, which defaults to
        // 18443.
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        // A fresh server knows no token the app kept from an earlier test: start anonymous again.
        NetworkManager.getInstance().reAuthorize();
        // Each round idles the looper and sleeps 20 ms, for up to 500 rounds (about 10 s) while
        // the token is still empty.
        for (int i = 0; i < 500 && NetworkManager.getInstance().getToken().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
        // Each test's app takes its language and regions from Preferences, which keeps its
        // SharedPreferences in a static field: an earlier test's would stay.
        ChecksTest.forget(Preferences.class, "preferences");
    }

    /**
     * Unlike ChecksTest.texts, this joins every TextView, visible or not and empty or not, each
     * followed by '|'. A SwitchCompat is a TextView, so a switch without text adds a lone '|'.
     * That is why a region row with a switch reads "Russia||".
     */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void mainScreenDrawerForAUserNotSignedIn() throws Exception {
        Preferences.setWelcomeScreenWasShown(true);
        Context context = RuntimeEnvironment.getApplication();
        // StartAppTest.walk is given the launcher intent and a limit of 3 screens. The second
        // screen it returns is the main activity.
        List<Activity> screens = StartAppTest.walk(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 3);
        ActivityMain main = (ActivityMain) screens.get(1);
        NavigationView nav = main.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        // A signed-out user sees 8 drawer items, with support among them.
        assertEquals(8, menu.size());
        assertTrue(menu.findItem(R.id.nav_support).isVisible());
        assertEquals(1, nav.getHeaderCount());
        assertTrue(texts(nav.getHeaderView(0)).contains(main.getString(R.string.auth_expire)));

        // The header opens the change-account entry, which leads to the sign-in choice.
        nav.getHeaderView(0).performClick();
        // Clicking the header adds a second header, the change-account entry, and hides support.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, nav.getHeaderCount());
        assertFalse(menu.findItem(R.id.nav_support).isVisible());
        nav.getHeaderView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The change-account entry starts the sign-in choice screen.
        assertEquals(ActivityAuthorizationPropose.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Clicking the first header again removes the second header and shows support again.
        nav.getHeaderView(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, nav.getHeaderCount());
        assertTrue(menu.findItem(R.id.nav_support).isVisible());
    }

    static String languageValue(ActivityMain main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Reads the default_value text from the language item's action view.
        return ((TextView) menu.findItem(R.id.nav_language).getActionView().findViewById(R.id.default_value)).getText().toString();
    }

    /** Picks the language from the drawer and returns the main screen that starts again. */
    static ActivityMain pickLanguage(ActivityMain main, SupportedLocale locale) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The language fragment's root view is itself the ListView.
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("fragmentLanguage").getView();
        // Clicks the row at the locale's ordinal, so the list's order must follow
        // SupportedLocale's declaration order.
        shadowOf(list).performItemClick(locale.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        // The activity finishes itself, and its restart intent is used to build the returned
        // activity.
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(ActivityMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void supportAndLanguageFromTheDrawer() throws Exception {
        // Not signed in; the anonymous token obtained in setup is used.
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // Support opens the feedback page, sending the user's token with the request.
        menu.performIdentifierAction(R.id.nav_support, 0);
        Intent support = shadowOf(main).getNextStartedActivity();
        // ActivityWebview's fragment view is the WebView itself.
        WebView page = (WebView) Robolectric.buildActivity(ActivityWebview.class, support).setup().get().getFragment().getView();
        assertEquals(Const.Urls.PUBLIC_FEEDBACK_URL, shadowOf(page).getLastLoadedUrl());
        assertEquals(NetworkManager.getInstance().getToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("X-Authorization-Token"));
        // The stand-in serves the page for the token in that header.
        HttpsURLConnection request = (HttpsURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // The TLS context uses the app's own trust managers from StackMaker, so this connection
        // accepts the server's certificate in the same way the app does.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, StackMaker.getTrustManagerFactory(main).getTrustManagers(), null);
        request.setSSLSocketFactory(tls.getSocketFactory());
        // Copies the headers the WebView sent, which include the token, onto this request.
        shadowOf(page).getLastAdditionalHttpHeaders().forEach(request::setRequestProperty);
        assertEquals(200, request.getResponseCode());
        // The \A delimiter makes the Scanner read the whole body as one token.
        assertTrue(new Scanner(request.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>Support</h1>"));

        // Another language is stored and the main screen starts again in it: the drawer, the cards'
        // screen title and the tabs. Then back to English, which the next test's app also starts in.
        ActivityMain restarted = pickLanguage(main, SupportedLocale.RUSSIAN);
        // Checks the locale of the restarted activity's configuration, not just the stored
        // preference.
        assertEquals("ru", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Русский", languageValue(restarted));
        restarted = pickLanguage(restarted, SupportedLocale.UKRAINIAN);
        // words() joins the language item title, the toolbar texts and the two tabs' custom views.
        // The cards title appears twice because both the toolbar and the first tab show it.
        assertEquals("Мова|Мої картки|Мої картки|Кешбек|", words(restarted));
        // Back to English, so that the next test does not start in another language.
        restarted = pickLanguage(restarted, SupportedLocale.ENGLISH);
        assertEquals("Language|My cards|My cards|Cashback|", words(restarted));
        assertEquals(main.getString(R.string.fl_english), languageValue(restarted));
    }

    /**
     * Joins the texts in a fixed order: drawer title, then toolbar, then the first tab, then the
     * second tab.
     */
    private static String words(ActivityMain main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        TabLayout tabs = main.findViewById(R.id.tabs);
        return menu.findItem(R.id.nav_language).getTitle() + "|" + texts(main.findViewById(R.id.toolbar))
                + texts(tabs.getTabAt(0).getCustomView()) + texts(tabs.getTabAt(1).getCustomView());
    }

    /**
     * Returns the selected region ids joined by spaces, such as "CIS RU", or an empty string when
     * none is selected.
     */
    private static String selectedIds() throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Region region : Preferences.getSelectedCountries()) {
            ids.append(region.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void regionsFromTheDrawer() throws Exception {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        // The first start stores the bundled regions, with Russia selected, on a thread of its own.
        ChecksTest.until(() -> Region.loadFromDb() != null);
        assertEquals("RU", selectedIds());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The region fragment is found by its tag in the activity's fragment manager.
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("fragmentRegion").getView().findViewById(R.id.rvRegion);
        // The list is laid out so its rows exist for getChildAt() below.
        ChecksTest.laidOut(list);
        // Airlines stand under their own subtitle; the default region comes last. Each row's switch
        // has no text of its own.
        assertEquals("Regions|International|Airlines||Regional|CIS||Russia||Other countries||", texts(list)
                .replace(main.getString(R.string.regions_title), "Regions")
                .replace(main.getString(R.string.regions_international_subtitle), "International")
                .replace(main.getString(R.string.regions_regional_subtitle), "Regional"));
        // Counting rows in the expected text gives: 0 the title, 1 the International subtitle, 2
        // Airlines, 3 the Regional subtitle, 4 CIS, 5 Russia, 6 Other countries.
        SwitchCompat cis = list.getChildAt(4).findViewById(R.id.cbRegion);
        SwitchCompat russia = list.getChildAt(5).findViewById(R.id.cbRegion);
        assertTrue(russia.isChecked());

        // Each switch stores the selection and sends it to the server.
        cis.performClick();
        // The selection is stored in Preferences as soon as the click is handled.
        assertEquals("CIS RU", selectedIds());
        // The server's accounts are keyed by token, so the app's current token picks this user's
        // account.
        Object account = WalletPushTest.<Map<String, Object>>server("tokens").get(NetworkManager.getInstance().getToken());
        Field regions = account.getClass().getDeclaredField("regions");
        regions.setAccessible(true);
        // The server stores regions as a String, and this waits for it to match the new JSON array
        // once the request has gone through.
        ChecksTest.until(() -> "[\"CIS\",\"RU\"]".equals(serverRegions(account, regions)));

        // Nothing left selected is refused, and the last selection stays.
        russia.performClick();
        // Unchecking CIS as the last selected region is refused with a toast, and CIS stays
        // selected.
        cis.performClick();
        assertEquals(main.getString(R.string.fr_no_selection), ShadowToast.getTextOfLatestToast());
        assertEquals("CIS", selectedIds());

        // Without Russia the cashback tab shows the unsupported-region message and the server
        // turns cashback off (the wallet leaves the drawer); Russia again brings the offers back.
        ChecksTest.until(() -> "[\"CIS\"]".equals(serverRegions(account, regions)));
        // Going back and opening the cashback tab shows how the tab reacts to the server turning
        // cashback off.
        View cashback = cashbackTab(main);
        MenuItem wallet = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_wallet);
        // Both the wallet menu item and the offers list disappear once Russia is no longer
        // selected.
        ChecksTest.until(() -> !wallet.isVisible() && !cashback.findViewById(R.id.cashbacks_list).isShown());
        assertTrue(ChecksTest.texts(cashback).contains(main.getString(R.string.cashback_unsupported_region)));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The region fragment is looked up again after it has been reopened.
        RecyclerView again = main.getSupportFragmentManager().findFragmentByTag("fragmentRegion").getView().findViewById(R.id.rvRegion);
        ChecksTest.laidOut(again);
        // Child 5 is the Russia row, as in the first layout.
        again.getChildAt(5).findViewById(R.id.cbRegion).performClick();
        ChecksTest.until(() -> "[\"CIS\",\"RU\"]".equals(serverRegions(account, regions)));
        RecyclerView offers = cashbackTab(main).findViewById(R.id.cashbacks_list);
        // With Russia selected again, the wallet item returns, the offers list is shown, and the
        // offer title appears in it.
        ChecksTest.until(() -> wallet.isVisible() && offers.isShown() && ChecksTest.texts(ChecksTest.laidOut(offers)).contains("Green Grocer cashback"));
    }

    /** Goes back to the main screen and opens its cashback tab. */
    private static View cashbackTab(ActivityMain main) {
        // Closes the region screen so the main screen's tabs are on top again.
        main.onBackPressed();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The cashback tab's content is FragmentMain's second child fragment.
        return ((FragmentMain) ChecksTest.top(main)).getChildFragmentManager().getFragments().get(1).getView();
    }

    private static Object serverRegions(Object account, Field regions) {
        // Reads the field while holding ApiServer's class monitor. Callers compare the result to a
        // String with equals, so only a String value can match.
        synchronized (ApiServer.class) {
            try {
                return regions.get(account);
            } catch (IllegalAccessException e) {
                // An access failure becomes an AssertionError, so the test fails with its cause.
                throw new AssertionError(e);
            }
        }
    }
}
