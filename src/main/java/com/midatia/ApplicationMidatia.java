/*
 * Application subclass that holds process-wide state: brands and the user's cards cached in
 * memory, lookup maps built from those cards, and the listeners that hear about changes. onCreate
 * sets up the SDKs, records the install time zone, looks up the advertising id off the main
 * thread, and registers a network receiver and an activity counter. Each card write goes to the
 * database and then through refreshCardLists, which reloads the list, rebuilds both maps and
 * notifies listeners on the main thread. InitAllTrackersRunnable runs the later tracker,
 * tag-container, auth and push setup for an activity. Most data accessors are synchronized on the
 * one instance.
 */
package com.midatia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.android.volley.VolleyLog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mobileapptracker.MobileAppTracker;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.DebugHelper;
import com.midatia.common.FileAccessManager;
import com.midatia.common.LoggerService;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkStateReceiver;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.utils.EventUtils;
import com.midatia.utils.Utils;
import com.vk.sdk.VKSdk;

import io.branch.referral.Branch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ApplicationMidatia extends MultiDexApplication implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = ApplicationMidatia.class.getSimpleName();
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1;

    /**
     * One tracker per TrackerName, created lazily by getTracker and guarded by its lock.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();
    /**
     * Wall-clock milliseconds taken near the end of onCreate.
     */
    public static long startTime;
    /**
     * Set elsewhere before a first card is added; sendCardSourceEventIfNeeded consumes it and
     * resets it.
     */
    public static Const.FirstCardSource cardSource = Const.FirstCardSource.NOT_FIRST_CARD;
    public static Const.AuthSource authSource = Const.AuthSource.MAIN_SCREEN;

    /**
     * Sends at most one event per recorded source and then resets to NOT_FIRST_CARD, so a second
     * call without a new source sends nothing.
     */
    public static void sendCardSourceEventIfNeeded() {
        switch (cardSource) {
            case MAIN:
                EventUtils.gaEvent("first_card_main_screen");
                break;
            case WELCOME:
                EventUtils.gaEvent("first_card_first_session");
                break;
        }

        cardSource = Const.FirstCardSource.NOT_FIRST_CARD;
    }

    /**
     * Linear scan that returns the first brand whose string id equals id, or null if none matches.
     */
    public static Brand getBrand(String id, List<Brand> brands) {
        for (Brand item : brands)
            if (item.getStringId().equals(id)) return item;

        return null;
    }

    /**
     * Method for checking play services
     */

    public static boolean checkPlayServices(Activity activity) {
        // Only a SUCCESS status makes this return true; any other status returns the current
        // alreadyChecked flag.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        if (resultCode != ConnectionResult.SUCCESS) return alreadyChecked;

        return true;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
    }

    /**
     * Tag container delivered by the load in InitAllTrackersRunnable, stored even when loading
     * failed.
     */
    private volatile ContainerHolder containerHolder;

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static volatile ApplicationMidatia instance = null;

    public static ApplicationMidatia getInstance() {
        return instance;
    }

    private volatile static boolean alreadyChecked = false;

    private AudioManager audioManager;

    @Override
    public void onAudioFocusChange(int i) {
    }

    private MobileAppTracker mobileAppTracker;

    /**
     * Lazily filled by getBrands; null means not loaded yet, while an empty list counts as loaded.
     */
    private volatile List<Brand> brands = null;
    private volatile List<CardData> cardDatas = Collections.synchronizedList(new ArrayList<CardData>());
    /**
     * Built by generateCardMap and replaced on every refreshCardLists.
     */
    private volatile Map<String, Map<String, CardData>> cardMap = null; //<UniqIdent, <Number, Card> >
    /**
     * Card hash to card, rebuilt with cardMap on every refresh.
     */
    private volatile Map<String, CardData> cardByHash = null;
    /**
     * Starts true and is set back to true when the last started activity stops.
     */
    private volatile boolean needSyncOffers = true;
    /**
     * Advertising id, cached in Preferences; it becomes the empty string when the lookup fails.
     */
    private volatile String advertId = null;

    public String getAdvertId() {
        return advertId;
    }

    /**
     * Posted after the advertising id lookup finishes; it does nothing if NetworkManager has not
     * been created yet.
     */
    private final Runnable startNetwork = new Runnable() {

        @Override
        public void run() {
            if (NetworkManager.hasInstance())
                NetworkManager.getInstance().startNetwork();
        }
    };
    private boolean needReportNoAuth = false;

    public boolean isNeedReportNoAuth() {
        return needReportNoAuth;
    }

    public void setNeedReportNoAuth(boolean needReportNoAuth) {
        this.needReportNoAuth = needReportNoAuth;
    }

    private String checkQrFromPush = null;

    public String getCheckQrFromPush() {
        return checkQrFromPush;
    }

    public void setCheckQrFromPush(String checkQrFromPush) {
        this.checkQrFromPush = checkQrFromPush;
    }

    /**
     * Created while the Application is constructed, so it posts to the main thread; every listener
     * notification and toast goes through it.
     */
    final Handler mainHandler = new Handler();

    /**
     * Stores the new list right away, while listeners hear of it later on the main thread.
     */
    public void onBrandsChanged(List<Brand> brandsArg) {
        setBrands(Collections.synchronizedList(brandsArg));
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                for (DataChangedListener listener : dataChangedListeners) {
                    listener.onBrandsChanged();
                }
            }
        });
    }

    /**
     * Synchronized so two threads asking for the same name get one shared tracker.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t = null;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            switch (trackerId) {
                case APP_TRACKER:
                    t = analytics.newTracker(Customization.getGAKey());
                    t.enableAutoActivityTracking(false);
                    t.enableExceptionReporting(false);
                    // Session timeout is in seconds: 5 * 60 = 300 seconds, five minutes.
                    t.setSessionTimeout(5 * 60);
                    break;
                case GLOBAL_TRACKER:
                    // The global tracker is configured from an XML resource, not from
                    // Customization.
                    t = analytics.newTracker(com.dorvolor.R.xml.global);
                    break;
            }

            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Safe to call from any thread: the toast is built and shown in a runnable on the main
     * handler, using the application as context.
     */
    public void showToastOnUIThread(String message) {
        final String temp = message;
        mainHandler.post(new Runnable() {
            String mText = temp;

            @Override
            public void run() {
                Toast.makeText(ApplicationMidatia.getInstance(), mText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToastOnUIThread(int resource) {
        final int temp = resource;
        mainHandler.post(new Runnable() {
            int mResId = temp;

            @Override
            public void run() {
                Toast.makeText(ApplicationMidatia.getInstance(), mResId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public ContainerHolder getContainerHolder() {
        return this.containerHolder;
    }


    public void setContainerHolder(ContainerHolder c) {
        this.containerHolder = c;
    }

    @Override
    public void onCreate() {

        Log.d(TAG, "start application midatia");
        // Startup method tracing writes to the public Downloads folder and runs only when
        // DebugHelper.needTrace allows.
        if (DebugHelper.needTrace()) {
            Debug.startMethodTracing(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "startup").getAbsolutePath(), 134217728);
        }
        VKSdk.initialize(this);

        // Assigned before super.onCreate and the rest of setup, so code run from here on can reach
        // the instance through getInstance.
        instance = this;
        super.onCreate();
        VolleyLog.DEBUG = true;
        LocaleHelper.onCreate(this);

        Customization.getAppType();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // With a cached id no lookup runs and startNetwork is not posted from here.
        advertId = Preferences.getGoogleAdId();
        if (advertId == null) {

            // The advertising id client blocks and must not be called on the main thread, so the
            // lookup runs on its own thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    AdvertisingIdClient.Info idInfo = null;
                    try {
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(ApplicationMidatia.this);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        Log.e(TAG, e.getMessage(), e);
                    } catch (GooglePlayServicesRepairableException e) {
                        Log.e(TAG, e.getMessage(), e);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                    if (idInfo != null) {
                        advertId = idInfo.getId();
                    } else {
                        // Any of the three exceptions leaves idInfo null, and the empty string is
                        // stored, so the cached value is no longer null.
                        advertId = "";
                    }
                    Preferences.setGoogleAdId(advertId);
                    // Network start is posted back to the main thread only after the id has been
                    // stored.
                    mainHandler.post(startNetwork);
                }
            });
            thread.start();
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Written once per install. Example at UTC+05:30: raw offset 19800000 ms gives offsetHours
        // 5 and offsetMins |1800000 / 60000| = 30, formatted as GMT+05:30. At UTC-03:30 integer
        // division gives -3 and the minutes become 30, giving GMT-03:30.
        if (TextUtils.isEmpty(Preferences.getInstallTZ(this))) {
            TimeZone tz = TimeZone.getDefault();
            int offset = tz.getRawOffset();
            int offsetHours = offset / (60 * 60 * 1000);
            int offsetMins = Math.abs(offset % (60 * 60 * 1000) / (60 * 1000));
            String sign = "GMT";
            String tzc = sign + String.format("%+03d:%02d", offsetHours, offsetMins);
            Preferences.setInstallTZ(this, tzc);
        }

        // The logger service is started only for debug builds below API 26, where starting a
        // service from the background is not restricted.
        if (DebugHelper.isDebug(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, LoggerService.class);
            intent.setAction(LoggerService.LOGGER_START_INTENT);
            startService(intent);
        }

        startTime = System.currentTimeMillis();

        // Connectivity and airplane-mode changes reach NetworkManager only through a receiver
        // registered at runtime.
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(new NetworkStateReceiver(), networkFilter);

        // frameCount counts started activities; when it drops to zero the app is treated as in the
        // background and offers are marked for sync.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                frameCount += 1;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                frameCount -= 1;
                // Only the stop of the last started activity triggers the flag, not each stop.
                if (frameCount == 0) {
                    setNeedSyncOffers(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        FlurryAgent.init(this, Customization.getFlurryKey());

        Branch.getAutoInstance(this);
    }

    /**
     * Started-activity count kept by the lifecycle callbacks; it is zero before any activity
     * starts.
     */
    private int frameCount = 0;
    private boolean fromBackground = false;

    /**
     * Also true before the first activity has started.
     */
    public boolean inBackground() {
        return frameCount == 0;
    }

    public boolean comeFromBackground() {
        return fromBackground;
    }

    /**
     * Each callback is delivered on the main thread via mainHandler.
     */
    public interface DataChangedListener {
        void onBrandsChanged();

        void onCardsChanged();

        void onCouponsChanged();
    }

    /**
     * Not synchronized; it is iterated inside runnables posted to the main thread.
     */
    private LinkedList<DataChangedListener> dataChangedListeners = new LinkedList<>();

    public void addDataChangedListener(DataChangedListener listener) {
        // Duplicates are ignored by equals, so a listener is notified once per change.
        if (!dataChangedListeners.contains(listener)) {
            dataChangedListeners.add(listener);
        }
    }

    public void removeDataChangedListener(DataChangedListener listener) {
        dataChangedListeners.remove(listener);
    }

    /**
     * Loads from the database first and falls back to the bundled brand_list.json under the
     * records folder only when the database has no brands.
     */
    synchronized public List<Brand> getBrands() {
        if (brands == null) {
            List<Brand> temp = Brand.loadAllFromDb();
            if (temp.size() == 0) {
                String json = FileAccessManager.getFileContents(Utils.getRecordsFolder(getInstance()).getAbsolutePath() + "/cards_makets/brand_list.json");
                try {
                    JSONObject obj = new JSONObject(json);
                    temp = Brand.parceJsonNew(obj);
                } catch (Exception e) {
                    Log.wtf(TAG, "Fatal: unable to parce json");
                }
            }

            // A null parse result leaves brands null, so the next call tries loading again.
            if (temp != null) {
                brands = Collections.synchronizedList(temp);
            }

        }
        String res = "";
        for (Brand item : brands) {
            res += item.getId() + " " + item.getNames();
        }
        return brands;
    }

    synchronized public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    /**
     * Builds a new map on each call; if two brands share a string id, the later one wins, while
     * getBrand returns the first.
     */
    public Map<String, Brand> getBrandsMap() {
        List<Brand> brands = getBrands();
        HashMap<String, Brand> hashMap = new HashMap<>();
        for (Brand brand : brands) {
            hashMap.put(brand.getStringId(), brand);
        }
        return hashMap;
    }

    synchronized public Brand getBrand(String id) {
        for (Brand item : getBrands()) {
            if (item.getStringId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    synchronized public List<CardData> getCardDatas() {
        return cardDatas;
    }

    synchronized public void setCardDatas(List<CardData> myCardDatas) {
        this.cardDatas = myCardDatas;
    }

    /**
     * Saves the non-null cards from last to first, then refreshes once for the whole batch. The
     * card-list-received flag is set even when cards is null.
     */
    synchronized public void addNewCards(CardData cards[]) {
        if (cards != null) {
            for (int i = cards.length - 1; i >= 0; --i) {
                if (cards[i] != null) {
                    cards[i].saveToDB();
                }
            }
            refreshCardLists();
        }
        Preferences.setCardListReceived(this, true);
    }

    /**
     * Fills in a hash derived from the unique ident if the card has none, so cardByHash can key
     * it.
     */
    public int addNewCard(CardData card) {
        int res = -1;
        if (TextUtils.isEmpty(card.getCardHash())) {
            card.setCardHash(Utils.generateCardHash(card.getCardUniqIdent()));
        }
        // Database writes from these methods lock on Database.class, apart from this object's
        // monitor.
        synchronized (Database.class) {
            res = card.saveToDB();
        }
        // A negative save result skips the refresh and the received flag and is returned to the
        // caller.
        if (res >= 0) {
            refreshCardLists();
            Preferences.setCardListReceived(this, true);
        }
        return res;
    }

    /**
     * Returns true only if the update touched at least one row, and only then refreshes.
     */
    public boolean updateCard(CardData data) {
        boolean res = false;
        synchronized (Database.class) {
            if (data.updateInDB() > 0) {
                res = true;
            }
        }
        if (res) {
            refreshCardLists();
        }
        return res;
    }

    public void deleteCard(CardData card) {
        synchronized (Database.class) {
            card.deleteFromDB();
        }
        // Refreshing before the events means the final cards_list event already omits the deleted
        // card.
        ApplicationMidatia.getInstance().refreshCardLists();
        // Event name by kind: barcode type alpha_promo_card gives delete_alfa_card, a unique ident
        // starting with custom_card_ gives delete_custom_card, and anything else gives
        // delete_card.
        if (card.getBarcodeType().equals("alpha_promo_card")) {
            ApiEvents.pushApiEvent("delete_alfa_card", card.getJsonString());

        } else if (card.getCardUniqIdent().startsWith("custom_card_")) {
            ApiEvents.pushApiEvent("delete_custom_card", card.getJsonString());
        } else {
            ApiEvents.pushApiEvent("delete_card", card.getJsonString());
        }

        // The server delete is requested after the local row is gone.
        NetworkManager.getInstance().requests().deleteCard(card);
        ApiEvents.pushApiEvent("cards_list", CardData.getJsonStringFromCardsList(ApplicationMidatia.getInstance().getCardDatas()));
    }

    /**
     * Built on first use; refreshCardLists rebuilds it afterwards.
     */
    synchronized public Map<String, Map<String, CardData>> getSupportedCardMap() {
        if (cardMap == null) {
            cardMap = generateCardMap();
        }
        return cardMap;
    }

    /**
     * Outer key is the card's unique ident; the inner map indexes each card by its recognized,
     * printed and magnetic-stripe numbers, skipping empty ones.
     */
    synchronized private Map<String, Map<String, CardData>> generateCardMap() {
        List<CardData> cardDatas = getCardDatas();
        // A null list triggers a full global refresh, brands included, not only the cards.
        if (cardDatas == null) {
            refreshAllGlobalData();/* !!!NOT!!! only cards */
            cardDatas = getCardDatas();
        }
        Map<String, Map<String, CardData>> myCardMap = Collections.synchronizedMap(new HashMap<String, Map<String, CardData>>());

        for (CardData item : cardDatas) {
            // Custom cards are left out, so lookups by number never return them.
            if (item.getCardUniqIdent().startsWith("custom_card_")) continue;

            // Cards with the same unique ident share one inner map. If two of them carry the same
            // number, the later card in the list overwrites the earlier one.
            Map<String, CardData> innerMap = myCardMap.get(item.getCardUniqIdent());
            if (innerMap == null) {
                innerMap = Collections.synchronizedMap(new HashMap<String, CardData>());
            }
            // One card can appear under up to three keys; identical printed and magnetic numbers,
            // for example "123" and "123", give one entry.
            if (!TextUtils.isEmpty(item.getCardRecognizedNumber())) {
                innerMap.put(item.getCardRecognizedNumber(), item);
            }
            if (!TextUtils.isEmpty(item.getCardPrintedNumber())) {
                innerMap.put(item.getCardPrintedNumber(), item);
            }
            if (!TextUtils.isEmpty(item.getCardMagneticStripe())) {
                innerMap.put(item.getCardMagneticStripe(), item);
            }

            myCardMap.put(item.getCardUniqIdent(), innerMap);

        }

        return myCardMap;
    }

    /**
     * Reloads from the database, then rebuilds cardMap and cardByHash from the new list, all under
     * this object's lock, and notifies listeners on the main thread. It returns the new list.
     */
    synchronized public List<CardData> refreshCardLists() {
        List<CardData> myCardDatas;
        myCardDatas = Collections.synchronizedList(CardData.loadFromDB());

        setCardDatas(myCardDatas);
        cardMap = generateCardMap();
        cardByHash = generateCardByHash();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DataChangedListener listener : dataChangedListeners) {
                    listener.onCardsChanged();
                }
            }
        });
        return myCardDatas;
    }

    /**
     * Carries no data; it only tells listeners on the main thread to re-read coupons.
     */
    public void onCouponsChanged() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                for (DataChangedListener listener : dataChangedListeners) {
                    listener.onCouponsChanged();
                }
            }
        });
    }

    /**
     * Cards that share a hash collapse to the last one in the list.
     */
    private Map<String, CardData> generateCardByHash() {
        List<CardData> cardDatas = getCardDatas();
        if (cardDatas == null) {
            refreshAllGlobalData();/* !!!NOT!!! only cards */
            cardDatas = getCardDatas();
        }
        Map<String, CardData> myCardMapByHash = Collections.synchronizedMap(new HashMap<String, CardData>());

        for (CardData item : cardDatas) {
            myCardMapByHash.put(item.getCardHash(), item);
        }

        return myCardMapByHash;
    }

    /**
     * Creates the cache directory under the records folder if it is missing; mkdir creates only
     * that final level.
     */
    private void ensureRecordsFolder() {
        String localPath = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath() + "/cache/";
        File cacheFolder = new File(localPath);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }
    }

    synchronized public void refreshAllGlobalDataExceptCards() {
        ensureRecordsFolder();
        getBrands();
    }

    /**
     * True once refreshAllGlobalData has finished.
     */
    synchronized public boolean isGlobalDataRefreshed() {
        return globalDataRefreshed;
    }

    private volatile boolean globalDataRefreshed = false;

    /**
     * Brands load before cards, and the flag is set only after both succeed without throwing.
     */
    synchronized public void refreshAllGlobalData() {
        refreshAllGlobalDataExceptCards();
        refreshCardLists();
        globalDataRefreshed = true;
    }

    /**
     * Runs the full refresh at most once per process unless it throws.
     */
    synchronized public void ensureDataReady() {
        if (!globalDataRefreshed) {
            refreshAllGlobalData();
        }
    }

    public void finalize() throws Throwable {
        if (DebugHelper.isDebug(this)) {
            Intent intent = new Intent(this, LoggerService.class);
            intent.setAction(LoggerService.LOGGER_STOP_INTENT);
            startService(intent);
        }
        super.finalize();
    }

    /**
     * Filled lazily through a full refreshCardLists, which also notifies listeners.
     */
    @Deprecated
    synchronized public Map<String, CardData> getCardByHashMap() {
        if (cardByHash == null) {
            refreshCardLists();
        }
        return cardByHash;
    }

    public boolean isNeedSyncOffers() {
        return needSyncOffers;
    }

    public void setNeedSyncOffers(boolean needSyncOffers) {
        this.needSyncOffers = needSyncOffers;
    }

    /**
     * A simple Listener class that provides empty implementations of all the methods in the interface.
     */
    public static class SimpleDataChangedListener implements DataChangedListener {
        @Override
        public void onBrandsChanged() {

        }

        @Override
        public void onCardsChanged() {

        }

        @Override
        public void onCouponsChanged() {

        }
    }

    public MobileAppTracker getMobileAppTracker() {
        return mobileAppTracker;
    }

    public void setMobileAppTracker(MobileAppTracker mobileAppTracker) {
        this.mobileAppTracker = mobileAppTracker;
    }

    /**
     * Each registration creates its own instance, so the increment counter is separate per macro
     * name.
     */
    public static class CustomMacroCallback implements Container.FunctionCallMacroCallback {
        private int numCalls;

        /**
         * @param name       Name of custom macro. Should equal to the name specified for the macro in the container.
         * @param parameters Macro parameters as specified in the container. For "mod" the
         *                   entries "key1" (a Long) and "key2" (a numeric String) are expected.
         * @return Computed value of the custom macro.
         */
        @Override
        public Object getValue(String name, Map<String, Object> parameters) {
            // The counter starts at zero, so the first call returns 1.
            if ("increment".equals(name)) {
                return ++numCalls;
            } else if ("mod".equals(name)) {
                // Example: key1 = 17L and key2 = "5" give 17 % 5 = 2, returned as a Long. A
                // missing or differently typed parameter throws.
                long arg1 = (Long) parameters.get("key1");
                int arg2 = Integer.valueOf((String) parameters.get("key2"));
                return arg1 % arg2;
            } else {
                // Any macro name other than increment or mod is rejected here.
                throw new IllegalArgumentException("Custom macro name: " + name +
                        " is not supported.");
            }
        }
    }

    /**
     * CustomTagCallback simply prints out the tag name when it is called.
     */
    public static class CustomTagCallback implements Container.FunctionCallTagCallback {
        @Override
        public void execute(String tagName, Map<String, Object> parameters) {
            Log.i("CuteAnimals", "Custom function call tag :" + tagName + " is fired.");
        }
    }

    /**
     * Registers the custom macro and tag callbacks whenever a container becomes available.
     */
    public static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {
        /**
         * Must be repeated for every new container instance, which is why both the first load and
         * the availability listener call it.
         */
        public static void registerCallbacksForContainer(Container container) {
            // Register two custom function call macros to the container.
            container.registerFunctionCallMacroCallback("increment", new CustomMacroCallback());
            container.registerFunctionCallMacroCallback("mod", new CustomMacroCallback());
            // Register a custom function call tag to the container.
            container.registerFunctionCallTagCallback("custom_tag", new CustomTagCallback());
        }

        /**
         * Called when a newer container replaces the current one, so callbacks are registered on
         * it again.
         */
        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            Container container = containerHolder.getContainer();
            registerCallbacksForContainer(container);
        }
    }

    /**
     * Plain flag that other screens set and read; nothing in this class uses it.
     */
    private boolean needResortListAfterAddingNewCard;

    public boolean isNeedResortListAfterAddingNewCard() {
        return needResortListAfterAddingNewCard;
    }

    public void setNeedResortListAfterAddingNewCard(boolean needResortListAfterAddingNewCard) {
        this.needResortListAfterAddingNewCard = needResortListAfterAddingNewCard;
    }

    /**
     * Wraps the base context before super so the application's resources use the locale
     * LocaleHelper selects.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.getBaseWithCurrLocale(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Deferred setup run for a given activity: fonts, trackers, tag container, auth and push
     * registration, in that order.
     */
    public static class InitAllTrackersRunnable implements Runnable {

        Activity caller;

        public InitAllTrackersRunnable(Activity caller) {
            this.caller = caller;
        }

        @Override
        public void run() {
            CalligraphyConfig.initDefault(
                    new CalligraphyConfig.Builder().
                            setDefaultFontPath("fonts/Whitney-Book-ProGkCy.otf").
                            setFontAttrId(com.dorvolor.R.attr.fontPath).
                            build());

            Tracker tracker = ApplicationMidatia.getInstance().getTracker(TrackerName.APP_TRACKER);
            // The analytics client id is passed to the attribution tracker as its user id.
            String cid = tracker.get("&cid");
            ApplicationMidatia.getInstance().setMobileAppTracker(MobileAppTracker.init(ApplicationMidatia.getInstance(), ApplicationMidatia.getInstance().getString(com.dorvolor.R.string.mat_adv_id), ApplicationMidatia.getInstance().getString(com.dorvolor.R.string.mat_conv_key)));
            ApplicationMidatia.getInstance().getMobileAppTracker().setGoogleUserId(cid);
            TagManager tagManager = TagManager.getInstance(ApplicationMidatia.getInstance());
            // In debug builds, verbose tag logging is enabled and the GAv4 log level is raised
            // through a shell setprop, with the runnable waiting for it to finish.
            if (DebugHelper.isDebug(ApplicationMidatia.getInstance())) {
                tagManager.setVerboseLoggingEnabled(true);
                try {
                    Runtime.getRuntime().exec("setprop log.tag.GAv4 DEBUG").waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Prefers a downloaded container over the bundled raw one; the callback is given 10
            // seconds.
            PendingResult<ContainerHolder> pending =
                    tagManager.loadContainerPreferNonDefault(Customization.getGTMContainerId(),
                            com.dorvolor.R.raw.gtm_container);
            pending.setResultCallback(new ResultCallback<ContainerHolder>() {
                @Override
                public void onResult(ContainerHolder containerHolder) {
                    // The holder is stored before the status check, so callers can see a failed
                    // holder.
                    ApplicationMidatia.getInstance().setContainerHolder(containerHolder);
                    Container container = containerHolder.getContainer();
                    if (!containerHolder.getStatus().isSuccess()) {
                        Log.e(TAG, "failure loading container");
                        return;
                    }
                    // Callbacks are registered on the current container, and the listener handles
                    // later refreshes.
                    ContainerLoadedCallback.registerCallbacksForContainer(container);
                    containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                }
            }, 10, TimeUnit.SECONDS);

            // With no stored token, a new authorization is requested.
            if (TextUtils.isEmpty(NetworkManager.getInstance().getToken())) {
                NetworkManager.getInstance().reAuthorize();
            }

            // A null caller skips the Play services check and disables push registration.
            if (caller != null && checkPlayServices(caller)) {
                NetworkManager.getInstance().setNeedRegisterc2dm(true);
            } else {
                Log.i(TAG, "No valid Google Play Services APK found.");
                NetworkManager.getInstance().setNeedRegisterc2dm(false);
            }
        }
    }

    private boolean mBound = false;

}
