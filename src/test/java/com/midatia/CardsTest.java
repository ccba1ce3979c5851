/*
 * Runs the app's loyalty-card flows under Robolectric against a local ApiServer. Each test signs
 * in by SMS, and the tests cover adding a card through the brand list with a scanned barcode and
 * two photos, viewing and annotating it, editing and deleting it, and listing synced cards with
 * banners, search, sort and drag reordering. Screens are built one at a time, and the intents and
 * results that would pass between them are handed over by hand, which is why the helpers capture
 * started intents and reply to them. Server state is read back with the app's own sync request,
 * and idle advances the looper clock and real time together so background uploads can finish.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.error.VolleyError;
import com.dorvolor.R;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.data.cards.CardData;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Database;
import com.midatia.rv.BannerItem;
import com.midatia.rv.BannerViewModel;
import com.midatia.rv.CardAdapterRV;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

/** Loyalty cards, signed in against the API stand-in: add, view, edit, delete, the list and its sync. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private static final String PHONE = "+79990003344";

    @Before
    public void startServer() throws Exception {
        // Drops Database's cached "instance" through ChecksTest.forget so each test opens its
        // database afresh.
        ChecksTest.forget(Database.class, "instance");
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        // The port is the part after the last colon of dorvolor.api.host, 18443 for the default.
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        // The client, the records folder and the photo provider's roots outlive each test's app: a
        // card sync or offers load an earlier test left unanswered would keep this one's, and earlier
        // folders lie outside this app.
        ChecksTest.noRequestInProgress();
        // Clears the records folder cached in Utils' static AtomicReference, so it is looked up
        // again for this test's app.
        java.lang.reflect.Field records = com.midatia.utils.Utils.class.getDeclaredField("recordsFolder");
        records.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicReference<?>) records.get(null)).set(null);
        // Empties FileProvider's static cache of path roots, which would otherwise still point at
        // an earlier app's folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A fresh app's settings: a banner another test closed would stay hidden.
        ChecksTest.forget(com.midatia.db.Preferences.class, "preferences");
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /**
     * Advances the main looper clock and real time 20 ms at a time, for ms / 20 steps with integer
     * division: idle(300) takes 15 steps and any value under 20 takes none.
     */
    private static void idle(int ms) {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sends one of the app's requests and waits for its answer (or error). */
    private static Object await(java.util.function.BiConsumer<AtomicReference<Object>, DefaultErrorListener> send) {
        // send gets the result holder and an error listener that stores the VolleyError in the
        // same holder, so whichever arrives first ends the wait.
        AtomicReference<Object> result = new AtomicReference<>();
        send.accept(result, new DefaultErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                result.set(error);
            }
        });
        // Polls up to 250 times with idle(20), about 5 seconds; on timeout the returned value is
        // null.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            idle(20);
        }
        return result.get();
    }

    /** Signs in by SMS code through the app's own requests, then opens the main screen. */
    private static ActivityController<ActivityMain> signInAndOpenMain() {
        ChecksTest.signIn(PHONE);
        // setup takes the activity through create, start and resume, and the 2 second idle lets
        // its start-up requests answer.
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        idle(2000);
        return main;
    }

    /** The user's cards as the server lists them, fetched with the app's own sync request. */
    private static JSONArray serverCards() throws Exception {
        Object listed = await((result, error) -> NetworkManager.getInstance().requests()
                .syncCards(Collections.<CardData>emptyList(), result::set, null));
        // The sync is sent with an empty local list, and the server's full list comes back under
        // "actualList".
        return ((JSONObject) listed).getJSONArray("actualList");
    }

    /** The server's cards once they pass the check: the app uploads cards and photos in the background. */
    private static JSONArray serverCardsWhen(java.util.function.Predicate<JSONArray> done) throws Exception {
        JSONArray cards = serverCards();
        // Up to 50 more fetches, 200 ms apart; the last list is returned even when the check never
        // passed, leaving the failure to the caller's assertions.
        for (int i = 0; i < 50 && !done.test(cards); i++) {
            idle(200);
            cards = serverCards();
        }
        return cards;
    }

    private static String sortOrder(JSONArray cards) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < cards.length(); i++) {
            // Joins each card's "sort" in server order, so sorts 1, 0, 4, 2, 3 give "10423"; a
            // missing sort reads as 0, and two-digit values run together.
            order.append(cards.optJSONObject(i).optInt("sort"));
        }
        return order.toString();
    }

    private static Intent started() {
        // Each call takes the next activity started anywhere in the application off the queue, so
        // calls must follow the order in which screens were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void save(Activity screen, int action) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The save and OK items are clicked through their action views rather than
        // performIdentifierAction, and the 600 ms idle lets the save's work settle.
        toolbar.getMenu().findItem(action).getActionView().performClick();
        idle(600);
    }

    /**
     * Main screen FAB → brand list → Green Grocer → new card: a save without a number is refused,
     * then the scanned barcode and the typed number are saved; the results travel back to the
     * main screen, which opens the new card. Returns that card screen.
     */
    private static ActivityController<ActivityViewCardVertical> addCard(Activity main, String number) {
        main.findViewById(R.id.fab_scan).performClick();
        // The FAB starts the brand list; its intent is taken from the application queue and the
        // list screen is built from it.
        Intent typesIntent = started();
        Activity types = Robolectric.buildActivity(ActivityCardTypes.class, typesIntent).setup().get();
        idle(300);
        ListView brands = types.findViewById(R.id.lvRecords);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < brands.getChildCount(); i++) {
            TextView name = brands.getChildAt(i).findViewById(R.id.tvBrandName);
            TextView letter = brands.getChildAt(i).findViewById(R.id.tvNavigation);
            if (name != null) {
                // Each row adds its section letter when that letter is shown, then its name,
                // giving "B:Blue Pharmacy;G:Green Grocer;"; clicking Green Grocer starts the
                // new-card screen for a result.
                names.append(letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "").append(name.getText()).append(';');
                if (name.getText().toString().equals("Green Grocer")) {
                    brands.getChildAt(i).performClick();
                }
            }
        }
        // A–Z sections; Red Books serves Ukraine only and the region is Russia.
        assertEquals("B:Blue Pharmacy;G:Green Grocer;", names.toString());
        // The new-card screen was started for a result from the brand list, so its intent is read
        // from that activity's shadow, not the application queue.
        Intent newCardIntent = shadowOf(types).getNextStartedActivityForResult().intent;
        Activity newCard = Robolectric.buildActivity(ActivityNewCard.class, newCardIntent).setup().get();
        idle(300);

        // The first save has no number, so the screen must stay open and show the no-number
        // message.
        save(newCard, R.id.action_save);
        assertFalse(newCard.isFinishing());
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(newCard.getString(R.string.ncn_no_number), shadowOf(refused).getMessage().toString());
        refused.dismiss();

        // Camera permission is granted before the barcode tap so that the tap goes on to start the
        // scanner intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        newCard.findViewById(R.id.etBarcode).performClick();
        StartedForResult scan = new StartedForResult(newCard);
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The scan result comes back as the scanner would send it: the number under SCAN_RESULT
        // and the format EAN_13.
        scan.reply(new Intent().putExtra("SCAN_RESULT", number).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        takePhoto(newCard, R.id.flCamera);
        // As a person would, the back is taken in a later second: the app names photo files by the second.
        idle(1100);
        takePhoto(newCard, R.id.flCameraBack);
        ((TextView) newCard.findViewById(R.id.etNumber)).setText(number);
        // With the number typed in, the save succeeds and the screen finishes.
        save(newCard, R.id.action_save);
        assertTrue(newCard.isFinishing());

        // Results between separately built activities are delivered by hand, innermost first: new
        // card to brand list, then brand list to main screen.
        shadowOf(types).receiveResult(newCardIntent, Activity.RESULT_OK, shadowOf(newCard).getResultIntent());
        shadowOf(main).receiveResult(typesIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        idle(300);
        // The main screen reacts by starting the card screen, which is built from that started
        // intent.
        ActivityController<ActivityViewCardVertical> view = Robolectric.buildActivity(ActivityViewCardVertical.class, started()).setup();
        idle(300);
        return view;
    }

    /** A side's photo through ActivityMakePhoto, the camera app writing its picture. */
    private static void takePhoto(Activity newCard, int side) {
        newCard.findViewById(side).performClick();
        StartedForResult photo = new StartedForResult(newCard);
        // ActivityMakePhoto is built from the intent the side's tap started, and it must in turn
        // ask a camera app for ACTION_IMAGE_CAPTURE.
        Activity makePhoto = Robolectric.buildActivity(ActivityMakePhoto.class, photo.intent).setup().get();
        Intent capture = shadowOf(makePhoto).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Acts as the camera app by writing a 160 by 100 JPEG at the path given as a string under
        // EXTRA_OUTPUT in the intent to ActivityMakePhoto; the 160 width is checked again after
        // download.
        try (FileOutputStream out = new FileOutputStream(photo.intent.getStringExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The capture reports success with no data, and ActivityMakePhoto's own result is then
        // handed back to the new-card screen.
        shadowOf(makePhoto).receiveResult(capture, Activity.RESULT_OK, null);
        photo.reply(shadowOf(makePhoto).getResultIntent());
    }

    /** The request a screen started for a result, answered as the started screen would. */
    private static class StartedForResult {
        final Activity activity;
        final Intent intent;

        /**
         * Must be built right after the action that starts the screen, because it takes the next
         * for-result intent from the activity's shadow.
         */
        StartedForResult(Activity activity) {
            this.activity = activity;
            this.intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        }

        void reply(Intent data) {
            // Answers with RESULT_OK and the given data, then idles 200 ms so the screen can apply
            // it.
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data);
            idle(200);
        }
    }

    @Test
    public void addsACardWithScanAndPhotoAndUploadsIt() throws Exception {
        Activity main = signInAndOpenMain().get();
        Activity view = addCard(main, "2600000000017").get();

        List<CardData> cards = ApplicationMidatia.getInstance().getCardDatas();
        // Only the one card added here exists locally, and it holds the scanned number.
        assertEquals(1, cards.size());
        assertEquals("2600000000017", cards.get(0).getCardRecognizedNumber());
        // The card screen's intent must carry calledFrom 1 when the main screen opens it after the
        // add.
        assertEquals(1, view.getIntent().getIntExtra("calledFrom", 0));
        // Waits until the back photo's URL points under /api/cardImages/, then checks the whole
        // uploaded record.
        JSONObject uploaded = serverCardsWhen(c -> c.length() > 0 && c.optJSONObject(0).optString("backSidePhoto").contains("/api/cardImages/")).getJSONObject(0);
        assertEquals(cards.get(0).getCardHash(), uploaded.getString("hash"));
        assertEquals("brand_green", uploaded.getString("brandHash"));
        assertEquals("2600000000017", uploaded.getString("barcodeNumber"));
        assertTrue(uploaded.getString("faceSidePhoto").contains("/api/cardImages/"));
        assertTrue(uploaded.getString("backSidePhoto").contains("/api/cardImages/"));

        // Once downloaded, the photo (160 wide) shows again from its file, out of memory and offline.
        String photo = uploaded.getString("faceSidePhoto");
        ImageView image = new ImageView(main);
        image.setTag(photo);
        // The tag carries the URL that loadImage fetches, so the first load downloads the picture.
        com.midatia.common.BitmapCache.getInstance().loadImage(image);
        ChecksTest.until(() -> image.getDrawable() != null);
        // Evicting the memory copy and stopping the server leaves the saved file as the only
        // source for the second load; a width of 160 shows it is the picture written in takePhoto.
        com.midatia.common.BitmapCache.getInstance().removeImage(photo);
        ApiServer.stop();
        image.setImageDrawable(null);
        com.midatia.common.BitmapCache.getInstance().loadImage(image);
        ChecksTest.until(() -> image.getDrawable() != null);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void viewsTheCardBarcodeAndKeepsNotesAndVisits() throws Exception {
        Activity main = signInAndOpenMain().get();
        ActivityController<ActivityViewCardVertical> controller = addCard(main, "2600000000017");
        FragmentActivity view = controller.get();

        ImageView barcode = view.findViewById(R.id.ivBarCode);
        // A bitmap with a positive width shows the barcode was drawn.
        assertTrue(((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth() > 0);
        view.findViewById(R.id.llBarCode).performClick();
        idle(200);
        // The large barcode dialog lives in the child fragment manager of the screen's first
        // fragment.
        FragmentViewCardVertical.LargeBarcodeDialog large = (FragmentViewCardVertical.LargeBarcodeDialog) view.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("LargeBarcodeDialog");
        assertNotNull(large);
        large.dismiss();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_photos, 0);
        Intent photos = started();
        assertEquals(ActivityPhotoFullsize.class.getName(), photos.getComponent().getClassName());
        // The full-size photo screen must stay open when started for this card.
        assertFalse(Robolectric.buildActivity(ActivityPhotoFullsize.class, photos).setup().get().isFinishing());

        ((TextView) view.findViewById(R.id.etNotes)).setText("gate 3");
        // Pausing the card screen saves the notes, and the idle lets the local save and the upload
        // finish; the server counts one view from opening the card screen.
        controller.pause();
        idle(600);
        assertEquals("gate 3", CardData.getCardById(view.getIntent().getIntExtra("id", 0)).getCardNotes());
        JSONObject stored = serverCards().getJSONObject(0);
        assertEquals("gate 3", stored.getString("cardNotes"));
        assertEquals(1, stored.getInt("views"));

        // The same card in the main screen's card details: barcode, notes, one more visit.
        RecyclerView list = main.findViewById(R.id.lvRecords);
        CardData card = ApplicationMidatia.getInstance().getCardDatas().get(0);
        // Nothing in the list calls cardClicked (a tap opens ActivityViewCardVertical), so it is called here.
        ((CardAdapterRV) list.getAdapter()).cardClicked(card);
        idle(500);
        FragmentCardDetails details = (FragmentCardDetails) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("cardDetails");
        // The details view is reached by child indices: root child 1 then child 0 is the scrolled
        // content, the barcode sits at its child 1, 0, 0 and the notes at child 2. Any change to
        // that layout's nesting breaks these casts.
        ViewGroup scrolled = (ViewGroup) ((ViewGroup) ((ViewGroup) details.getView()).getChildAt(1)).getChildAt(0);
        ImageView detailsBarcode = (ImageView) ((ViewGroup) ((ViewGroup) scrolled.getChildAt(1)).getChildAt(0)).getChildAt(0);
        TextView notes = (TextView) scrolled.getChildAt(2);
        assertTrue(((BitmapDrawable) detailsBarcode.getDrawable()).getBitmap().getWidth() > 0);
        assertEquals("gate 3", notes.getText().toString());
        notes.setText("gate 4");
        ((FragmentActivity) main).getSupportFragmentManager().popBackStack();
        idle(600);
        assertEquals("gate 4", CardData.getCardById(card.getId()).getCardNotes());
        stored = serverCards().getJSONObject(0);
        assertEquals("gate 4", stored.getString("cardNotes"));
        assertEquals(2, stored.getInt("views"));

        // Turned, the card screen's large barcode still shows the card's number.
        controller.resume().get().findViewById(R.id.llBarCode).performClick();
        idle(200);
        // recreate rebuilds the activity as a turn would; the restored dialog must show the 13
        // digits grouped as 2 600 000 000 017.
        large = (FragmentViewCardVertical.LargeBarcodeDialog) controller.recreate().get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("LargeBarcodeDialog");
        assertEquals("2 600 000 000 017", ((TextView) large.getView().findViewById(R.id.tvBarcodeNumber)).getText().toString());
    }

    @Test
    public void editsAndDeletesTheCardFromItsScreen() throws Exception {
        ActivityController<ActivityMain> main = signInAndOpenMain();
        Activity view = addCard(main.get(), "2600000000017").get();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The offers for the card's brand come down on the main screen after the app was in the
        // background, which marks the offers for a sync; deleting the card deletes them.
        String hash = ApplicationMidatia.getInstance().getCardDatas().get(0).getCardHash();
        // Marking offers for sync and cycling pause and resume makes the main screen load offers,
        // and two coupons for this card's hash are expected.
        ApplicationMidatia.getInstance().setNeedSyncOffers(true);
        main.pause().resume();
        ChecksTest.until(() -> CouponHelper.getCardCoupons(new String[] {hash}).size() == 2);

        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        // Edit starts ActivityNewCard for a result, prefilled with the card's number.
        Intent editIntent = shadowOf(view).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(ActivityNewCard.class, editIntent).setup().get();
        idle(300);
        assertEquals("2600000000017", ((TextView) edit.findViewById(R.id.etNumber)).getText().toString());
        ((TextView) edit.findViewById(R.id.etNumber)).setText("2600000000024");
        // The name is edited on its own screen; a known brand name brings that brand along.
        edit.findViewById(R.id.etBrand).performClick();
        StartedForResult property = new StartedForResult(edit);
        Activity name = Robolectric.buildActivity(ActivityCardEditProperty.class, property.intent).setup().get();
        assertEquals("Green Grocer", ((TextView) name.findViewById(R.id.etCardPropertyValue)).getText().toString());
        ((TextView) name.findViewById(R.id.etCardPropertyValue)).setText("blue pharmacy");
        save(name, R.id.action_ok);
        // The name screen's result goes back to the edit screen before the save.
        property.reply(shadowOf(name).getResultIntent());
        save(edit, R.id.action_save);
        assertTrue(edit.isFinishing());
        assertEquals("2600000000024", ApplicationMidatia.getInstance().getCardDatas().get(0).getCardPrintedNumber());
        JSONObject stored = serverCards().getJSONObject(0);
        assertEquals("2600000000024", stored.getString("printedNumber"));
        assertEquals("Blue Pharmacy", stored.getString("cardName"));
        assertEquals("brand_blue", stored.getString("brandHash"));

        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(600);
        assertTrue(view.isFinishing());
        assertEquals(0, ApplicationMidatia.getInstance().getCardDatas().size());
        assertEquals(0, serverCards().length());
        // Deleting the card also removes its offers, checked here by the coupon hash
        // so_card_green.
        assertEquals(0, CouponHelper.getCoupons(false, false, false, "coupons.coupons_hash = ?", new String[] {"so_card_green"}, null).size());
    }

    /** Card names in list order, banners aside. */
    private static String listed(RecyclerView list) {
        // Measures and lays out the list at 480 by 2000 so the RecyclerView binds its rows; only
        // rows with a brand name count, which leaves banners out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvBrandName);
            if (name != null) {
                names.append(name.getText()).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void listsSyncedCardsToSearchSortAndReorder() throws Exception {
        NetworkRequests requests = NetworkManager.getInstance().requests();
        ActivityController<ActivityMain> controller = signInAndOpenMain();
        // Five cards saved from another device come down with the app's card sync.
        String[] names = {"Синяя аптека", "Green Grocer", "Бакалея", "Zoo", "Аптека 2"};
        List<CardData> others = new java.util.ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CardData card = new CardData();
            card.setCardHash("other" + i);
            card.setBrandName(names[i]);
            card.setBrandStringId(i == 0 ? "brand_blue" : "custom_card_" + names[i]);
            card.setCardPrintedNumber("77000" + i);
            card.setCreatedAt(1700000000000L + i * 1000L);
            card.setUpdatedAt(1700000000000L + i * 1000L);
            others.add(card);
        }
        // createUpdateCard uploads them as another device would; syncCards then sends the local
        // cards and brings these five down.
        requests.createUpdateCard(others);
        idle(500);
        await((result, error) -> requests.syncCards(ApplicationMidatia.getInstance().getCardDatas(), result::set, null));
        idle(1500);
        ActivityMain main = controller.get();
        RecyclerView list = main.findViewById(R.id.lvRecords);
        // The default order is newest first: Аптека 2 (i = 4) was made last and heads the list,
        // and the first card made, Blue Pharmacy, comes last.
        assertEquals("Аптека 2;Zoo;Бакалея;Green Grocer;Blue Pharmacy;", listed(list));

        // The rate-app banner heads the list: liking the app leads to the store.
        list.getChildAt(0).findViewById(R.id.bb1yes).performClick();
        list.getChildAt(0).findViewById(R.id.bb2yes).performClick();
        idle(300);
        assertEquals("market://details?id=com.dorvolor", started().getDataString());
        // Then the server's banner, once its image shows: a click opens its link, closing it is reported.
        ChecksTest.until(() -> {
            // Calling listed on each poll lays the list out again, so the banner's row gets bound
            // and can be found.
            listed(list);
            View shown = list.findViewById(R.id.banner_container);
            return shown != null && shown.getVisibility() == View.VISIBLE && list.findViewById(R.id.ivBanner) != null;
        });
        View banner = list.findViewById(R.id.banner_container);
        banner.performClick();
        assertEquals("https://grocer.example/welcome", started().getDataString());
        banner.findViewById(R.id.banner_close).performClick();
        idle(500);
        // After the close is reported, the server has no banners left to offer.
        assertEquals(0, ((JSONObject) await((result, error) -> requests.getBannerInfo(result::set, error)))
                .getJSONArray("banners").length());
        // A banner that came without a version is reported as seen too; the seen version stays.
        new BannerViewModel().setBannerAction(new BannerItem("bn_welcome", "https://grocer.example/b.png", "#FFC107",
                "https://grocer.example/welcome", true, null), BannerViewModel.ACTION_VIEW);
        idle(500);
        assertEquals(1, com.midatia.db.Preferences.getClickableBannerViewedVersion());

        // Search matches Latin letters typed for Cyrillic names, and brand names in other languages.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("apteka", false);
        idle(300);
        assertEquals("Аптека 2;Blue Pharmacy;", listed(list));
        ((SearchView) search.getActionView()).setQuery("ж", false);
        idle(300);
        assertEquals("", listed(list));
        search.collapseActionView();
        idle(300);

        toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first sort option orders by name, with Latin names before Cyrillic ones.
        shadowOf(sort).clickOnItem(0);
        idle(300);
        assertEquals("Blue Pharmacy;Green Grocer;Zoo;Аптека 2;Бакалея;", listed(list));

        // Dragging the first card below the second sorts by hand (an offer's banner heads the list
        // too); the order goes up on the next start.
        CardAdapterRV adapter = (CardAdapterRV) list.getAdapter();
        // Adapter positions 0 and 1 are headers, so 2 and 3 are the first two cards, and the move
        // swaps Blue Pharmacy and Green Grocer.
        adapter.onItemMove(2, 3);
        idle(300);
        assertEquals("Green Grocer;Blue Pharmacy;Zoo;Аптека 2;Бакалея;", listed(list));
        // The next start sends the sort only while no request waits in the app's queue.
        ChecksTest.until(() -> NetworkManager.getInstance().canSyncCards());
        // Stopping and starting the main screen sends the hand-made order to the server.
        controller.pause().stop();
        controller.start().resume();
        // Each card's sort is its place in the hand order (Green Grocer 0, Blue Pharmacy 1, Zoo 2,
        // Аптека 2 3, Бакалея 4), which reads "10423" in the server's list.
        assertEquals("10423", sortOrder(serverCardsWhen(c -> sortOrder(c).equals("10423"))));

        // With the cashback promo in place of the info banner, two headers still head the list.
        adapter.setInfoBanner(null);
        adapter.setNeedShowCashbackPromoBanner(true);
        // The same move must now swap the first two cards back, which shows two headers still sit
        // at positions 0 and 1.
        adapter.onItemMove(2, 3);
        assertEquals("Blue Pharmacy;Green Grocer;Zoo;Аптека 2;Бакалея;", listed(list));
    }
}
