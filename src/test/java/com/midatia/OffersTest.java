/*
 * Covers loyalty-card offers, offer categories and coupons under Robolectric with a local
 * ApiServer, signed in as a user whose card "green1" is synced. The helpers build up in layers:
 * signInWithCard, then signInWithCardAndOffers or mainWithAReadyCoupon open the main screen once
 * the needed data is stored. offer, withText, nextStarted and shown then find views, started
 * intents and fragments by polling. @Before starts the server and resets the coupon, preference
 * and database singletons. It also clears in-flight request flags kept in the shared
 * NetworkManager, since otherwise a load could be skipped.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCouponsActiveTabBinding;
import com.dorvolor.databinding.ItemCouponReadyLayoutBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.cards.CardData;
import com.midatia.data.coupons.CategoriesData;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.data.region.Region;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.rv.CardAdapterRV;
import com.midatia.ui.coupon.CouponsRepository;
import com.midatia.utils.CheckParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

/** Offers and coupons, from the app's own screens against the API stand-in, signed in with a Green Grocer card. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    /**
     * A number of its own, separate from ChecksTest's.
     */
    private static final String PHONE = "+79990003344";

    @Before
    public void startServer() throws Exception {
        // Parses the port the same way as ChecksTest.port(), which is private.
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        // A fresh start of the app: the coupon list an earlier test class kept would stand.
        ChecksTest.forget(CouponsRepository.class, "instance");
        // And fresh settings: a banner another test closed would stay hidden.
        ChecksTest.forget(Preferences.class, "preferences");
        ChecksTest.forget(Database.class, "instance");
        // Without this, a request flag an earlier test left set could keep the offers or
        // categories from loading.
        ChecksTest.noRequestInProgress();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /** Signs in by SMS code and syncs a Green Grocer card. */
    private static CardData signInWithCard() throws Exception {
        ChecksTest.signIn(PHONE);
        CardData card = new CardData();
        // The hash and brand id must match the server's data, since the offers and coupons
        // asserted below belong to them.
        card.setCardHash("green1");
        card.setBrandStringId("brand_green");
        card.setCreatedAt(1700000000000L);
        card.setUpdatedAt(1700000000000L);
        // The reply callback does nothing; the wait polls local storage for the card instead.
        NetworkManager.getInstance().requests().syncCards(Collections.singletonList(card), r -> { });
        SignInTest.waitFor(() -> CardData.getCardByHash("green1") != null);
        return CardData.getCardByHash("green1");
    }

    /** Then opens the main screen, which loads the offer categories and offers. */
    private static ActivityController<ActivityMain> signInWithCardAndOffers() throws Exception {
        signInWithCard();
        Preferences.setWelcomeScreenWasShown(true);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        // Waits for one coupon and one category by id, which proves both loads are stored.
        SignInTest.waitFor(() -> CouponHelper.getCoupon("so_green_fruit") != null && CategoriesData.getCategory("cat_food") != null);
        return main;
    }

    /** The offer of that title in a laid-out offer list. */
    private static View offer(RecyclerView list, String title) {
        // Laid out first so that rows exist. A title is matched exactly against each row's
        // tvHeader, and null means no laid-out row has it.
        ChecksTest.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.tvHeader);
            if (header != null && header.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // The intent's class is set to screen, so intents taken from started activities can be
        // replayed here. Idling runs what creation posted.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aCardsOffersListAndAnOffersCards() throws Exception {
        ActivityController<ActivityMain> main = signInWithCardAndOffers();
        CardData card = CardData.getCardByHash("green1");
        RecyclerView cardList = main.get().findViewById(R.id.lvRecords);
        // Lays out the card list on each poll until the card's offer badge exists and is VISIBLE.
        SignInTest.waitFor(() -> {
            ChecksTest.laidOut(cardList);
            View badge = cardList.findViewById(R.id.flOffer);
            return badge != null && badge.getVisibility() == View.VISIBLE;
        });
        // The badge counts the card's offers, which is the 2 the list below holds.
        assertEquals("2", ((TextView) cardList.findViewById(R.id.textViewOfferCount)).getText().toString());
        cardList.findViewById(R.id.flOffer).performClick();
        Intent listIntent = nextStarted();
        ActivityController<ActivitySpecOffersList4Card> listed = Robolectric.buildActivity(ActivitySpecOffersList4Card.class, listIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView offers = listed.get().findViewById(R.id.lvOffers);
        assertEquals(2, offers.getAdapter().getItemCount());

        View fruit = offer(offers, "Fruit box delivered");
        // The like is sent to the server from the row.
        fruit.findViewById(R.id.ivLike).performClick();
        // Back from the background the app loads the offers again: the like stands as the server keeps it.
        AtomicBoolean away = new AtomicBoolean();
        // While a coupons request is in flight this returns false. The first call always cycles
        // both activities through stop and start, since getAndSet returns false. Later calls end
        // as soon as the stored coupon is liked, and otherwise cycle again, so each resume reloads
        // the offers.
        SignInTest.waitFor(() -> {
            if (NetworkManager.getInstance().isRequesting(Const.Requests.COUPONS_REQUEST)) {
                return false;
            }
            if (away.getAndSet(true) && CouponHelper.getCoupon("so_green_fruit").isLiked()) {
                return true;
            }
            // Stopped top first and restarted bottom first, in the order of a real back-stack
            // round trip.
            listed.pause().stop();
            main.pause().stop();
            main.start().resume();
            listed.start().resume();
            return false;
        });
        // Found again, as the reload may have rebound the list's rows.
        fruit = offer(offers, "Fruit box delivered");
        // Granted before sharing, which writes the offer picture out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture folder was fixed by the first test's app, outside this one's files: the file
        // provider is given it as a root, as on a device it lies in the app's own files.
        Class<?> strategy = Class.forName("androidx.core.content.FileProvider$SimplePathStrategy");
        // SimplePathStrategy and its addRoot are private in androidx, so reflection builds one for
        // the authority with root name "records". Put in FileProvider's static sCache under that
        // authority, the strategy is found there, so uris for files in that folder come out as
        // content uris.
        Constructor<?> newStrategy = strategy.getDeclaredConstructor(String.class);
        newStrategy.setAccessible(true);
        Object roots = newStrategy.newInstance("com.dorvolor.fileprovider");
        Method addRoot = strategy.getDeclaredMethod("addRoot", String.class, File.class);
        addRoot.setAccessible(true);
        addRoot.invoke(roots, "records", new File(BitmapCache.PATH_EXTERNAL_CACHE_NOMEDIA));
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<String, Object>) cache.get(null)).put("com.dorvolor.fileprovider", roots);
        fruit.findViewById(R.id.ivShare).performClick();
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the offer's link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://grocer.example/share"));
        // The picture goes out by the app's file provider: Android 7 and later refuse a file address.
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        fruit.findViewById(R.id.tvActionCondition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The conditions open as a DialogFragment under the tag ActionConditionDialog.
        assertNotNull(listed.get().getSupportFragmentManager().findFragmentByTag("ActionConditionDialog"));
        // Turned while open, the conditions show the same offer again.
        listed.recreate();
        // After recreate the dialog is restored with the activity, and its header tells which
        // offer it shows.
        shadowOf(Looper.getMainLooper()).idle();
        View conditions = ((DialogFragment) listed.get().getSupportFragmentManager().findFragmentByTag("ActionConditionDialog")).getView();
        assertEquals("Fruit box delivered", ((TextView) conditions.findViewById(R.id.tvHeader)).getText().toString());
        // The list is taken from the recreated activity, as the old one's views are gone.
        offers = listed.get().findViewById(R.id.lvOffers);
        fruit = offer(offers, "Fruit box delivered");
        // "Want" on an offer with a link asks first, and the dialog's positive button opens a
        // chooser for that address.
        withText(fruit, listed.get().getString(R.string.want)).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://grocer.example/fruit", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        withText(offer(offers, "Double points for card holders"), listed.get().getString(R.string.want)).performClick();
        // For an offer without a link, the same button starts ActivitySpecOffer, here started from
        // the taken intent.
        Activity opened = start(ActivitySpecOffer.class, nextStarted());
        assertEquals("Double points for card holders", ((AppCompatActivity) opened).getSupportActionBar().getTitle().toString());

        // Started with the card's local id and the coupon hash, it lists the records for that
        // pair: one here.
        Activity cards = start(ActivitySpecOfferOtherItems.class, new Intent().putExtra("id", card.getId()).putExtra("coupon_hash", "so_card_green"));
        assertEquals(1, ((ListView) cards.findViewById(R.id.lvRecords)).getAdapter().getCount());
    }

    @Test
    public void anOfferFromAPushOpensItsDeepLink() throws Exception {
        signInWithCardAndOffers();
        // The extra fromPush marks the start as coming from a push, and the offer's hash selects
        // it.
        Activity offer = start(ActivitySpecOffer.class, new Intent().putExtra("coupon_hash", "so_bread").putExtra("fromPush", true));
        assertEquals("Fresh bread -20%", ((AppCompatActivity) offer).getSupportActionBar().getTitle().toString());
        // Tapping the picture opens its link through a chooser.
        offer.findViewById(R.id.ivOffer).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://grocer.example/bread", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    private static Intent nextStarted() throws InterruptedException {
        // getNextStartedActivity removes the intent it returns. A null result leaves next null, so
        // the wait goes on, and once an intent is stored the first clause ends the wait without
        // taking another. Calls must come in the same order as the starts, because an earlier
        // intent nobody took is returned first.
        AtomicReference<Intent> next = new AtomicReference<>();
        SignInTest.waitFor(() -> next.get() != null || next.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) && next.get() != null);
        return next.get();
    }

    @Test
    public void categoriesRefreshWithCountsAndListTheirCoupons() throws Exception {
        signInWithCard();
        // A bare FragmentActivity hosts the grid, with no main screen or its loads.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentCategoriesList grid = new FragmentCategoriesList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // mListener is private in SwipeRefreshLayout, so it is read by reflection and called as a
        // pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(grid.getView().findViewById(R.id.srlCatList));
        pull.onRefresh();
        TableLayout table = grid.getView().findViewById(R.id.tlCategories);
        AtomicReference<View> health = new AtomicReference<>();
        NetworkManager manager = NetworkManager.getInstance();
        SignInTest.waitFor(() -> {
            for (int i = 0; i < table.getChildCount(); i++) {
                View cell = ((ViewGroup) table.getChildAt(i)).getChildAt(0);
                TextView name = cell.findViewById(R.id.tvName);
                if (name != null && name.getText().toString().equals("Health")) {
                    health.set(cell);
                }
            }
            // Pulls again only when neither categories nor coupons are loading, so pulls do not
            // overlap.
            if (health.get() == null && !manager.isRequesting(Const.Requests.CATEGORY_REQUEST)
                    && !manager.isRequesting(Const.Requests.COUPONS_REQUEST)) {
                // The grid is redrawn when the coupons are stored: categories stored after them
                // show on the next pull, as a person would pull again.
                pull.onRefresh();
            }
            return health.get() != null;
        });
        assertEquals("Health", ((TextView) health.get().findViewById(R.id.tvName)).getText().toString());
        // The count cell shows how many coupons the category has: 1 for Health.
        assertEquals("1", ((TextView) health.get().findViewById(R.id.tvCount)).getText().toString());
        // The last row is filled up to the width of the others, and no wider.
        int columns = ((ViewGroup) table.getChildAt(0)).getChildCount();
        // The last row has as many cells as the first.
        assertEquals(columns, ((ViewGroup) table.getChildAt(table.getChildCount() - 1)).getChildCount());
        health.get().performClick();

        // Tapping the cell started ActivityCategory, replayed here with that intent.
        Activity category = start(ActivityCategory.class, nextStarted());
        RecyclerView list = category.findViewById(R.id.lvCategoryData);
        ChecksTest.laidOut(list);
        // The last position is read through the layout manager, since laidOut created the rows.
        View item = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("Vitamins with free delivery", ((TextView) item.findViewById(R.id.tvHeader)).getText().toString());

        // An answer with a category missing a field keeps the stored categories.
        SignInTest.waitFor(() -> !manager.isRequesting(Const.Requests.CATEGORY_REQUEST));
        // catalog is a private static JSON object in ApiServer. Removing cellColor from the second
        // category makes the next answer lack that field.
        Field catalog = ApiServer.class.getDeclaredField("catalog");
        catalog.setAccessible(true);
        ((com.google.gson.JsonObject) catalog.get(null)).getAsJsonArray("categories").get(1).getAsJsonObject().remove("cellColor");
        // Called with null, so no caller is told the outcome; the waits poll the request flag
        // instead.
        manager.requests().getCategories(null);
        SignInTest.waitFor(() -> !manager.isRequesting(Const.Requests.CATEGORY_REQUEST));
        // A category read before the faulty answer is still found afterwards.
        assertNotNull(CategoriesData.getCategory("cat_health"));
    }

    /** Signs in, collects five coffee stickers at the Corner Cafe and opens the main screen. */
    private static ActivityMain mainWithAReadyCoupon() throws Exception {
        signInWithCard();
        AtomicInteger sent = new AtomicInteger();
        for (int i = 1; i <= 5; i++) {
            // Five receipts differ only in i, from 1 to 5. The fixed fn and fp are kept the same
            // for all five.
            String qr = "t=20261201T1000&s=100.00&fn=9280440300000002&i=" + i + "&fp=1&n=1";
            // Each successful reply adds one; the error callback is null, so a failed send is
            // never counted and the wait below runs out.
            NetworkManager.getInstance().requests().addScannedCheck(new CheckParser().parseCheck(qr, new Date()), r -> sent.incrementAndGet(), null);
        }
        SignInTest.waitFor(() -> sent.get() == 5);
        Preferences.setWelcomeScreenWasShown(true);
        // Built only after all five are sent, so the first load already sees the coupon.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(FragmentActivity activity, String tag) throws InterruptedException {
        // Polls until a fragment with that tag is added, then returns it.
        SignInTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void myCouponsFromTheDrawerOpenAReadyCouponsQrCodeAndItsPromotion() throws Exception {
        ActivityMain main = mainWithAReadyCoupon();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The coupons item is hidden until the app knows of a coupon, so the wait comes before the
        // tap.
        SignInTest.waitFor(() -> drawer.getMenu().findItem(R.id.nav_coupons).isVisible());
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_coupons));
        Fragment coupons = shown(main, "couponsFragment");
        SignInTest.waitFor(() -> coupons.getChildFragmentManager().getFragments().size() > 0);
        // Fragment 0 of the coupons screen is the active tab.
        Fragment active = coupons.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = ((FragmentCouponsActiveTabBinding) active.getView().getTag(R.id.dataBinding)).recyclerView;
        AtomicReference<View> ready = new AtomicReference<>();
        // Polls until a laid-out row is bound by the ready-coupon layout; the last such row found
        // is kept.
        SignInTest.waitFor(() -> {
            ChecksTest.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getTag(R.id.dataBinding) instanceof ItemCouponReadyLayoutBinding) {
                    ready.set(list.getChildAt(i));
                }
            }
            return ready.get() != null;
        });
        // A new type recolours the shop line's date part, which still shows once.
        TextView shopLine = (TextView) ((ViewGroup) ready.get()).getChildAt(1);
        // The shop line is the row's second child and holds the shop name and date as one text.
        String shopAndDate = shopLine.getText().toString();
        ItemCouponReadyLayoutBinding binding = (ItemCouponReadyLayoutBinding) ready.get().getTag(R.id.dataBinding);
        binding.setType(1);
        // Runs the new type's binding now instead of on the next frame, so the text is compared
        // after it.
        binding.executePendingBindings();
        // The same text shows after the type changes, so the date part is not added again.
        assertEquals(shopAndDate, shopLine.getText().toString());
        ((ViewGroup) ready.get()).getChildAt(4).performClick();
        // The row's fifth child opens a sheet tagged CouponDialogFragment.
        ViewGroup sheet = (ViewGroup) shown(main, "CouponDialogFragment").getView();
        // The QR image is drawn after the sheet opens, so the wait holds until its drawable is
        // set.
        SignInTest.waitFor(() -> qr(sheet).getDrawable() != null);
        withText(sheet, main.getString(R.string.action_condition)).performClick();
        assertTrue(shown(main, "fragment_cashback_details") instanceof FragmentCashbackDetails);
    }

    /** The view under root showing text, or null. */
    private static View withText(View root, String text) {
        // Matches exact text in preorder, checking no visibility; null means no view under root
        // shows it.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCardListsCouponBannerOpensTheCoupons() throws Exception {
        // The selected countries are set before the main screen opens, as the banners are loaded
        // for them.
        Preferences.setSelectedCountries(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"id\":\"RU\"}", Region.class))));
        ActivityMain main = mainWithAReadyCoupon();
        RecyclerView cards = main.findViewById(R.id.lvRecords);
        // The ready-coupon banner reads as the count, 1, followed by the string.
        String ready = "1 " + main.getString(R.string.info_banner_ready);
        // The server's banner goes first; once closed, the coupon banner shows.
        SignInTest.waitFor(() -> {
            ChecksTest.laidOut(cards);
            // The wait ends once the adapter wants the clickable banner and the list has a row
            // besides it.
            return ((CardAdapterRV) cards.getAdapter()).isNeedShowClickableBanner() && cards.getChildCount() > 1;
        });
        // Its image shows, and the banner of an offer opens the offers of that offer's category.
        SignInTest.waitFor(() -> {
            ChecksTest.laidOut(cards);
            View shown = cards.findViewById(R.id.banner_container);
            // The banner row must be VISIBLE and hold its image before the image is clicked.
            return shown != null && shown.getVisibility() == View.VISIBLE && cards.findViewById(R.id.ivBanner) != null;
        });
        cards.findViewById(R.id.ivBanner).performClick();
        // The banner opens ActivityCategory for the offer's category: two food offers show, and
        // the health offer does not.
        RecyclerView food = start(ActivityCategory.class, nextStarted()).findViewById(R.id.lvCategoryData);
        assertNotNull(offer(food, "Market day"));
        assertNotNull(offer(food, "Fresh bread -20%"));
        assertNull(offer(food, "Vitamins with free delivery"));
        ((ViewGroup) cards.getChildAt(0)).getChildAt(1).performClick();
        AtomicInteger tries = new AtomicInteger();
        SignInTest.waitFor(() -> {
            ChecksTest.laidOut(cards);
            // Every 25th poll that misses the text calls selectItems again.
            if (withText(cards, ready) == null && tries.incrementAndGet() % 25 == 0) {
                // The coupon list is shared by the whole process: a list that an earlier test's
                // background task posted late may stand, so load it again.
                CouponsRepository.getInstance().selectItems();
            }
            return withText(cards, ready) != null;
        });
        // The banner's "my coupons" text opens the coupons screen.
        withText(cards, main.getString(R.string.my_coupons)).performClick();
        shown(main, "couponsFragment");
    }

    private static ImageView qr(View sheet) {
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions
        // that contain the string, ignoring case. The first match is taken as the QR image, and
        // get(0) throws if nothing matches.
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewsWithText(found, sheet.getContext().getString(R.string.coupon_qr), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ImageView) found.get(0);
    }
}
