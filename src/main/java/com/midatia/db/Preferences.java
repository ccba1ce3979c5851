/*
 * Stores the app's settings and small pieces of state in one SharedPreferences file, named by
 * FILE_NAME, through static getter and setter pairs that each read or write one string key. The
 * SharedPreferences instance is fetched once and cached in a static field. Methods without a
 * Context reach it through ApplicationMidatia.getInstance(), so that singleton must exist before
 * they run. Every setter calls commit(), which writes to disk on the calling thread. Phone
 * numbers, tokens and ids pass through DataEncoder before storage. The profile, the region list
 * and the manual sort list are stored as Gson JSON. The public table and column name constants are
 * plain strings that no method in this class reads.
 */
package com.midatia.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midatia.ApplicationMidatia;
import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.socialnetworks.data.MidatiaProfile;
import com.midatia.data.region.Region;
import com.midatia.data.region.RegionSelector;
import com.midatia.sorting.HandleSortValue;
import com.midatia.utils.BleCardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Preferences {
    /**
     * Key for a long counter that getAssetsVersion reads with a default of 0 and
     * isRunGreatThanNumber compares against.
     */
    static final String PREF_ASSETS_VERSION = "run_number";
    static final String ALPHA_CUR_CITY = "alpha_cur_city";

    /**
     * The banner-closed flag is kept as a string rather than a boolean: "1" means true and the
     * empty string means false.
     */
    private static final String STRING_TRUE = "1";
    private static final String STRING_EMPTY = "";

    /**
     * This one key backs two method pairs, isNeedCleanCache/setNeedCleanCache and
     * isNeedCopyCache/setNeedCopyCache, so writing through either pair changes what both pairs
     * read.
     */
    private static final String NEED_CLEAN_CACHE = "needCleanCache";

    private static final String TAG = "Preferences";

    public static final String VIEW_OFFER_COUNTS = "OFFER_COUNTS";
    public static final String VIEW_COUPON_COUNTS = "COUPON_COUNTS";
    public static final String VIEW_OFFER_CARDS = "OFFER_CARDS";
    public static final String VIEW_COUPON_CATCOUNTS = "COUPON_CATCOUNTS";

    public static final String REQUEST_LAST_UPDATE = "lastrequest";
    public static final String REQUESTS_TABLE_NAME = "requests";
    public static final String REQUESTDATA = "requestdata";
    public static final String REQUESTID = "requestid";

    public static final String FILE_NAME = "midatia";

    /**
     * Cached on first access and never replaced, so the Context passed to later calls has no
     * effect on which file is used.
     */
    private static SharedPreferences preferences;

    // ## Card Variables

    public static final String CARDID = "id";

    public static final String CARD_HASH = "cardHash";

    public static final String CARD_IDENT_TYPE = "cardIdentType";

    public static final String CARD_IMAGESTOUPDATE = "CARD_IMAGESTOUPDATE";

    public static final String CARD_PHOTO_LINK = "cardPhotoLink";
    public static final String CARD_BACK_PHOTO_LINK = "cardBackPhotoLink";

    public static final String CARD_SYNCFLAG = "cardSync";

    public static final String CARD_BARCODECHANGED = "cardBrcodeChanged";

    public static final String CARD_SHOP_NAME_RU = "shopNameRu";
    public static final String CARD_SHOP_NAME_EN = "shopNameEn";
    public static final String CARD_FULL_SIZE_LOGO = "fullSizeLogo";
    public static final String CARD_FULL_SIZE_LOGO_BACK = "fullSizeLogoBack";
    public static final String CARD_LIST_LOGO = "listLogo";
    public static final String CARD_BORROWED = "cardBorrowed";
    public static final String CARD_BORROWED_UNTIL = "cardBorrowedUntil";
    public static final String CARD_PRINTED_NUMBER = "cardPrintedNumber";
    public static final String CARD_UNIQ_IDENT = "cardUniqIdent";
    public static final String CARD_RECOGNIZED_NUMBER = "cardRecognizedNumber";
    public static final String CARD_MAGNETIC_STRIPE = "cardMagneticStripe";
    public static final String CARD_COMMENTS = "cardComments";
    public static final String CARD_CREATED_AT = "cardCreatedAt";
    public static final String CARD_UPDATED_AT = "cardUpdatedAt";
    public static final String CARD_NOTES = "cardNotes";
    public static final String CARD_VIEWS = "cardViews";
    public static final String CARD_CUSTOM_NAME = "cardCustomName";
    public static final String CARD_TABLE_NAME = "card";

    // ## Coupons Variables
    public static final String COUPONS_HASH = "coupons_hash";

    public static final String COUPONS_TYPE = "coupons_type";

    /**
     * OFFERS_COUNT and COUPON_COUNT share the value "count", and COUPONS_UNSEEN and UNSEEN_COUNT
     * share "unseen", so each pair names the same key.
     */
    public static final String OFFERS_COUNT = "count";

    public static final String COUPONS_TABLE_NAME = "coupons";
    public static final String OFFER_TABLE_NAME = "offers";
    public static final String COUPONS_CATS_TABLE_NAME = "coupons_categories";
    public static final String CATEGORIES_TABLE_NAME = "categories";
    public static final String COUPONS_CARDS_TABLE_NAME = "coupons_cards";
    public static final String UPCOMING_OFFERS_TABLE_NAME = "UPCOMING_OFFERS";
    public static final String OFFERS2SHOPS_TABLE_NAME = "OFFERS2SHOPS";
    public static final String OFFERS2SHOPS_SHOPCODE = "SHOPCODE";

    public static final String OFFERID = "OFFERID";

    public static final String COUPONS_SHOP_NAME = "shopName";
    public static final String COUPONS_LOGO = "logoImage";
    public static final String COUPONS_TITLE = "title";
    public static final String COUPONS_SHARELINK = "shareLink";
    public static final String COUPONS_LIST_IMAGE = "listLogoImage";
    public static final String COUPONS_BANNER_IMAGE = "bannerImage";
    public static final String COUPONS_CONTENT_IMAGE = "contentImage";
    public static final String COUPONS_DESCRIPTION = "description";
    public static final String COUPONS_CONDITION = "conditions";
    public static final String COUPONS_EXPIRE_AT = "expireAt";
    public static final String COUPONS_CATEGORY = "category";
    public static final String COUPONS_CREATED_AT = "createdAt";
    public static final String COUPONS_DEEPLINK = "deeplink";
    public static final String COUPONS_LIKED = "liked";
    public static final String COUPONS_UNSEEN = "unseen";
    public static final String COUPON_COUNT = "count";
    public static final String UNSEEN_COUNT = "unseen";

    public static final String CATEGORIES_NAME = "cats_name";
    public static final String CATEGORIES_ORDER = "cats_order";
    public static final String CATEGORIES_COLOR = "cats_color";
    public static final String CATEGORIES_LOGO = "cats_logo";
    public static final String CATEGORIES_ITEMSCOUNT = "cats_itemscount";
    public static final String CATEGORIES_HASH = "cats_hash";

    /**
     * Keys for the C2DM registration id, the app version stored with it, and whether it was
     * reported; the id and version accessors are marked deprecated.
     */
    private static final String PREF_C2DM_REPORTED = "c2dm_reported";
    private static final String PREF_C2DM = "c2dm";
    private static final String PREF_C2DM_APPVERSION = "c2dm_version";

    public static final String OFFER_IMAGE = "IMAGE";
    public static final String OFFER_LOGO_IMAGE = "LOGO_IMAGE";
    public static final String OFFER_SHORT_DESC = "SHORT_DESC";
    public static final String OFFER_FULL_DESC = "FULL_DESC";
    public static final String OFFER_CITY = "city";
    public static final String OFFER_CREATION_DATE = "CREATION_DATE";
    public static final String OFFER_STORE_UNTIL = "STORE_UNTIL";
    public static final String OFFER_LINK = "OFFER_LINK";
    public static final String OFFER_EXPIRATION_TEXT = "EXPIRATION_TEXT";
    public static final String OFFER_SHOWN = "WAS_SHOWN";
    public static final String OFFER_HIGHLIGHT_UNTIL = "HIGHLIGHT_UNTIL";
    public static final String OFFER_TYPE = "OFFER_TYPE";

    public static final String DOWNLOADS_TABLE_NAME = "downloads";
    public static final String DOWNLOADS_LINK = "link";
    public static final String DOWNLOADS_FILE = "file";

    public static final String NOTIFICATIONS_TABLE = "notifications";
    public static final String NOTIFICATIONS_ID = "notifId";

    public static final String EVENTS_TABLE_NAME = "events";
    public static final String EVENTID = "eventid";
    public static final String EVENTDATA = "eventdata";

    private static final String PREF_CARD_LIST = "card_list";

    private static final String PREF_USED_CARD = "used_card_mac";

    private static final String PREF_FCM_REPORTED = "fcm_reported";

    private static final String PREF_SESSION_HASH = "session_hash";

    private static final String PREF_HANDLE_SORT = "handl_s";

    private static final String PREF_IS_CASHBACK_ENABLED = "is_cashback_enabled";

    private static final String INSTALL_SOURCE = "install_source";

    /**
     * Lazy initialisation without locking. The first caller's Context opens the file, and later
     * calls return the cached object whatever Context they pass.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (null == preferences) {
            preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
        }

        return preferences;
    }

    /**
     * Context-free variant used by most accessors below; it depends on the application singleton
     * already being set.
     */
    private static SharedPreferences getPreferences() {
        return getPreferences(ApplicationMidatia.getInstance());
    }

    /**
     * Each call returns a fresh Editor. Nothing written to it takes effect until commit() or
     * apply() is called on that same editor, which is why every setter chains commit() directly.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences(ApplicationMidatia.getInstance()).edit();
    }

    public static long getAssetsVersion(Context context) {
        // Returns 0 when the key has never been written.
        return getPreferences(context).getLong(PREF_ASSETS_VERSION, 0);
    }

    public static void setAssetsVersion(Context context, long version) {
        getEditor(context).putLong(PREF_ASSETS_VERSION, version).commit();
    }

    public static String getCurCity(Context context) {
        // Returns an empty string when no city has been stored.
        return getPreferences(context).getString(ALPHA_CUR_CITY, STRING_EMPTY);
    }

    public static void setCurCity(Context context, String city) {
        getEditor(context).putString(ALPHA_CUR_CITY, city).commit();
    }

    /**
     * Only the exact string "1" gives true. An absent key yields "" and so false, and so does any
     * other stored text.
     */
    public static boolean getBannerClosed(Context context) {
        String res = getPreferences(context).getString("banner_closed", STRING_EMPTY);
        return res.equals(STRING_TRUE) ? true : false;
    }

    public static void setBannerClosed(Context context, boolean _bannerClosed) {
        // true is written as "1" and false as "", which matches the test in getBannerClosed.
        getEditor(context).putString("banner_closed", _bannerClosed == true ? STRING_TRUE : STRING_EMPTY).commit();
    }

    /**
     * Tries the value as a long first. If the key holds an int, SharedPreferences.getLong throws
     * ClassCastException, a RuntimeException, and the int is read instead and widened. Once
     * setAlfaUpdTime has written a long, the fallback is no longer reached.
     */
    public static long getAlfaUpdTime(Context context) {
        try {
            return getPreferences(context).getLong("alfa_upd_time", 0);
        }catch (RuntimeException e)
        {
            // the value may be stored as an int
            return getPreferences(context).getInt("alfa_upd_time", 0);
        }
    }

    public static void setAlfaUpdTime(Context context, long time) {
        getEditor(context).putLong("alfa_upd_time", time).commit();
    }

    /**
     * Same long-then-int fallback as getAlfaUpdTime, applied to the "offers_req_time" key. The
     * default is 0.
     */
    public static long getBrandsRequestTime() {
        try {
            return getPreferences().getLong("offers_req_time", 0);
        }catch (RuntimeException e) {
            // the value may be stored as an int
            return getPreferences().getInt("offers_req_time", 0);
        }
    }

    public static void setBrandsRequestTime(long time) {
        getEditor().putLong("offers_req_time", time).commit();
    }

    /**
     * Same long-then-int fallback, applied to the "offers_upd_time" key.
     */
    public static long getBrandsUpdTime() {
        try {
            return getPreferences().getLong("offers_upd_time", 0);
        }catch (RuntimeException e)
        {
            // the value may be stored as an int
            return getPreferences().getInt("offers_upd_time", 0);
        }
    }

    public static void setBrandsUpdTime(long time) {
        getEditor().putLong("offers_upd_time", time).commit();
    }

    /**
     * The comparison is inclusive. A stored value of 5 with version 5 gives true, and with version
     * 6 it gives false. When nothing is stored, the value 0 is compared.
     */
    public static boolean isRunGreatThanNumber(Context context, long version) {
        return getAssetsVersion(context) >= version;
    }

    public static boolean getCardListReceived(Context context) {
        return getPreferences(context).getBoolean(PREF_CARD_LIST, false);
    }

    public static void setCardListReceived(Context context, boolean received) {
        getEditor(context).putBoolean(PREF_CARD_LIST, received).commit();
    }

    @Deprecated
    public static String getC2DMKey(Context context) {
        // Returns null, not an empty string, when no key has been stored.
        return getPreferences(context).getString(PREF_C2DM, null);
    }

    @Deprecated
    public static void setC2DMKey(Context context, String key) {
        getEditor(context).putString(PREF_C2DM, key).commit();
    }

    @Deprecated
    public static int getC2dmAppVersion(Context context) {
        // Returns -1 when no version has been stored.
        return getPreferences(context).getInt(PREF_C2DM_APPVERSION, -1);
    }

    @Deprecated
    public static void setC2dmAppVersion(Context context, int value) {
        getEditor(context).putInt(PREF_C2DM_APPVERSION, value).commit();
    }

    public static boolean c2dmKeyOnServer(Context context) {
        return getPreferences(context).getBoolean(PREF_C2DM_REPORTED, false);
    }

    public static void setc2dmKeyOnServer(Context context, boolean received) {
        getEditor(context).putBoolean(PREF_C2DM_REPORTED, received).commit();
    }

    public static String getLastUsedBleCard(Context context) {
        // Returns an empty string when no card has been recorded.
        return getPreferences(context).getString(PREF_USED_CARD, STRING_EMPTY);
    }

    public static void setLastUsedBleCard(Context context, String received) {
        getEditor(context).putString(PREF_USED_CARD, received).commit();
    }

    /**
     * Defaults to true, so this reports true until false is explicitly written through either
     * setNeedCleanCache or setNeedCopyCache.
     */
    public static boolean isNeedCleanCache(Context context) {
        return getPreferences(context).getBoolean(NEED_CLEAN_CACHE, true);
    }

    public static void setNeedCleanCache(Context context, boolean received) {
        getEditor(context).putBoolean(NEED_CLEAN_CACHE, received).commit();
    }

    private static final String FLASH_ENABLED = "flash_enabled";

    public static boolean isFlashEnabled(Context context) {
        return getPreferences(context).getBoolean(FLASH_ENABLED, false);
    }

    public static void setFlashEnabled(Context context, boolean received) {
        getEditor(context).putBoolean(FLASH_ENABLED, received).commit();
    }

    /**
     * Lock used only by the two welcome-screen methods below. The other accessors do not take it,
     * even though they write to the same file.
     */
    private static Object wsSync = new Object();

    public static boolean welcomeScreenWasShown() {
        synchronized (wsSync) {
            return getPreferences().getBoolean("wasShown", false);
        }
    }

    public static void setWelcomeScreenWasShown(boolean received) {
        synchronized (wsSync) {
            getEditor().putBoolean("wasShown", received).commit();
        }
    }

    /**
     * If encryption throws, the empty string is committed in place of the number, so a previously
     * stored number is overwritten rather than kept.
     */
    public static void setAuthPhoneNumber(String phone) {
        String encodedPhone = STRING_EMPTY;
        try {
            encodedPhone = DataEncoder.encrypt(phone);
        } catch (Exception e) {
            Log.e(TAG, "error encrypting phone number", e);
        }
        getEditor().putString("phone_number", encodedPhone).commit();
    }

    /**
     * Decodes the stored value with DataEncoder.decrypt. If decryption throws, the error is logged
     * and an empty string is returned instead of propagating.
     */
    public static String getAuthPhoneNumber(Context context) {
        String phone = getPreferences(context).getString("phone_number", STRING_EMPTY);
        String result = "";
        try {
            result = DataEncoder.decrypt(phone);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting phone number", e);
        }
        return result;
    }

    /**
     * Same encrypt-or-store-empty pattern as setAuthPhoneNumber, under the "v2_proto_token" key.
     */
    public static void setToken(String token) {
        String encodedToken = STRING_EMPTY;
        try {
            encodedToken = DataEncoder.encrypt(token);
        } catch (Exception e) {
            Log.e(TAG, "error encrypting token", e);
        }
        getEditor().putString("v2_proto_token", encodedToken).commit();
    }

    /**
     * Returns the decrypted token, or an empty string when decryption throws.
     */
    public static String getToken() {
        String token = getPreferences().getString("v2_proto_token", STRING_EMPTY);
        String result = STRING_EMPTY;
        try {
            result = DataEncoder.decrypt(token);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting token", e);
        }
        return result;
    }

    /**
     * Kept under its own key, so the anonymous token and the token from setToken can be stored
     * side by side.
     */
    public static void setAnonymousToken(String token) {
        String encodedToken = STRING_EMPTY;
        try {
            encodedToken = DataEncoder.encrypt(token);
        } catch (Exception e) {
            Log.e(TAG, "error encrypting v2_proto_anonymous_token", e);
        }
        getEditor().putString("v2_proto_anonymous_token", encodedToken).commit();
    }

    public static String getAnonymousToken() {
        String token = getPreferences().getString("v2_proto_anonymous_token", STRING_EMPTY);
        String result = STRING_EMPTY;
        try {
            result = DataEncoder.decrypt(token);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting v2_proto_anonymous_token", e);
        }
        return result;
    }

    /**
     * The only encrypted setter that takes a Context. It still writes to the same cached file as
     * the others.
     */
    public static void setDeviceHash(Context context, String devhash) {
        String encodedDevHash = STRING_EMPTY;
        try {
            encodedDevHash = DataEncoder.encrypt(devhash);
        } catch (Exception e) {
            Log.e(TAG, "error encrypting v2_devhash", e);
        }
        getEditor(context).putString("v2_devhash", encodedDevHash).commit();
    }

    public static String getDeviceHash(Context context) {
        String devhash = getPreferences(context).getString("v2_devhash", STRING_EMPTY);
        String result = STRING_EMPTY;
        try {
            result = DataEncoder.decrypt(devhash);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting v2_devhash", e);
        }
        return result;
    }

    public static Date getLastSyncDate() {
        // When no value is stored, the result is a Date at epoch millisecond 0.
        Date date = new Date(getPreferences().getLong("lsd", 0));
        return date;
    }

    public static void setLastSyncDate(Date date) {
        getEditor().putLong("lsd", date.getTime()).commit();
    }

    /**
     * Read, increment and commit happen under the class lock, so concurrent callers in this
     * process get distinct ids. The first call ever returns 1 and the next returns 2. After
     * Integer.MAX_VALUE the increment wraps to a negative number.
     */
    public static synchronized int nextNotificationId() {
        ApplicationMidatia application = ApplicationMidatia.getInstance();
        int id = getPreferences(application).getInt("notification_id",0) + 1;
        getEditor(application).putInt("notification_id", id).commit();
        return id;
    }

    public static Date getLastRegisterAdvertise() {
        Date date = new Date(getPreferences().getLong("last_register_advertise", 0));
        return date;
    }

    public static void setLastRegisterAdvertise(Date date) {
        getEditor().putLong("last_register_advertise", date.getTime()).commit();
    }

    public static void setRemindIntervalDaysForAuth(int days) {
        getEditor().putInt("remind_days", days).commit();
    }

    public static int getRemindIntervalDaysForAuth() {
        // Returns 3 days when no interval has been stored.
        int days = getPreferences().getInt("remind_days", 3);
        return days;
    }

    /**
     * The result comes only from BleCardUtils.bleSupported(). The "ble_features_enabled" value
     * written by setBleFeaturesEnabled is not consulted here.
     */
    public static boolean isBleFeaturesEnabled() {
        if (!BleCardUtils.bleSupported()) {
            return false;
        }
        return true;
    }

    /**
     * A request to enable is turned into false when the device reports no BLE support, so true is
     * stored only on supported devices.
     */
    public static void setBleFeaturesEnabled(boolean enabled) {
        if (enabled) {
            if (!BleCardUtils.bleSupported()) enabled = false;
        }
        getEditor().putBoolean("ble_features_enabled", enabled).commit();
    }

    public static boolean isBleFeaturesVisible() {
        return true;
    }

    /**
     * Kept under a separate key from setAuthPhoneNumber, so a pending number does not replace the
     * confirmed one.
     */
    public static void setTempPhoneNumber(String phone) {
        String result = STRING_EMPTY;
        try {
            result = DataEncoder.encrypt(phone);
        } catch (Exception e) {
            Log.e(TAG, "error encrypting phone number", e);
        }
        getEditor().putString("phone_number_tmp", result).commit();
    }

    public static String getTempPhoneNumber() {
        String phone = getPreferences().getString("phone_number_tmp", STRING_EMPTY);
        String result = "";
        try {
            result = DataEncoder.decrypt(phone);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting phone number", e);
        }
        return result;
    }

    /**
     * Unlike setAuthPhoneNumber, a failed encryption skips the write entirely, because the put is
     * inside the try, so any earlier value stays in place.
     */
    public static void setInstallId(String id) {
        try {
            String result = DataEncoder.encrypt(id);
            getEditor().putString("installId", result).commit();
        } catch (Exception e) {
            Log.e(TAG, "error encrypting phone number", e);
        }
    }

    /**
     * With no stored value, null is passed to DataEncoder.decrypt. If that throws, the method logs
     * the error and returns null.
     */
    public static String getInstallId() {
        String phone = getPreferences().getString("installId", null);
        String result = null;
        try {
            result = DataEncoder.decrypt(phone);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting phone number", e);
        }
        return result;
    }

    /**
     * Same skip-on-failure pattern as setInstallId, under the "GoogleAdId" key.
     */
    public static void setGoogleAdId(String id) {
        try {
            String result = DataEncoder.encrypt(id);
            getEditor().putString("GoogleAdId", result).commit();
        } catch (Exception e) {
            Log.e(TAG, "error encrypting phone number", e);
        }
    }

    /**
     * Returns null when decryption throws, including any failure caused by the null default passed
     * in when nothing is stored.
     */
    public static String getGoogleAdId() {
        String phone = getPreferences().getString("GoogleAdId", null);
        String result = null;
        try {
            result = DataEncoder.decrypt(phone);
        } catch (Exception e) {
            Log.e(TAG, "error decrypting phone number", e);
        }
        return result;
    }

    /**
     * Synchronized on the Preferences class, the same lock every other static synchronized method
     * here uses.
     */
    public static synchronized String getInstallTZ(Context context) {
        return getPreferences(context).getString("install_tz", "");
    }
    public static synchronized void setInstallTZ(Context context, String tz) {
        getEditor(context).putString("install_tz", tz).commit();
    }

    public static String getInstallType(Context context) {
        // Falls back to "organic" when no install type has been recorded.
        return getPreferences(context).getString("install_type", "organic");
    }

    public static void setInstallType(Context context, String type) {
        getEditor(context).putString("install_type", type).commit();
    }

    public static synchronized String getInstallReferrer(Context context) {
        return getPreferences(context).getString("install_referrer", "");
    }

    public static synchronized void setInstallReferrer(Context context, String referrer) {
        getEditor(context).putString("install_referrer", referrer).commit();
    }


    /**
     * The "install_organic" and "install_report" flags both default to false, so their reports
     * count as unsent until set.
     */
    public static synchronized void setPrevOrganicSent(boolean sent) {
        getEditor().putBoolean("install_organic", sent).commit();
    }
    public static synchronized boolean getPrevOrganicSent() {
        return getPreferences().getBoolean("install_organic", false);
    }

    public static synchronized void setInstallReportSent(boolean sent) {
        getEditor().putBoolean("install_report", sent).commit();
    }
    public static synchronized boolean getInstallReportSent() {
        return getPreferences().getBoolean("install_report", false);
    }

    /**
     * The getter holds the class lock but the setter does not, so the lock does not order a read
     * against a concurrent write.
     */
    public static synchronized long getLastUpdateCoupons(Context context) { return getPreferences(context).getLong("last_update_coupons", 0); }
    public static void setLastUpdateCoupons(Context context, long last) { getEditor(context).putLong("last_update_coupons", last).commit(); }

    /**
     * Setting the flag to false also clears the auth stage. The nested call re-enters the class
     * lock the thread already holds, and putString with null removes the "AuthStage" key, so
     * getAuthStage then returns its null default.
     */
    public static synchronized void setAuthProcess(boolean value) {
        getEditor().putBoolean("inauth",value).commit();
        if (!value) setAuthStage(null);
    }

    public static synchronized boolean getAuthProcess() {
        return  getPreferences().getBoolean("inauth", false);
    }

    public static synchronized void setAuthStage(String value) {
        getEditor().putString("AuthStage", value).commit();
    }

    public static synchronized String getAuthStage() {
        // Returns null when no stage is stored or after setAuthProcess(false) has cleared it.
        return  getPreferences().getString("AuthStage", null);
    }




    public static synchronized void setNicePhone(String value) {
        getEditor().putString("NicePhone", value).commit();
    }

    public static synchronized String getNicePhone() {
        return  getPreferences().getString("NicePhone", null);
    }


    public static synchronized void setPlainPhone(String value) {
        getEditor().putString("PlainPhone", value).commit();
    }

    public static synchronized String getPlainPhone() {
        return  getPreferences().getString("PlainPhone", null);
    }

    public static synchronized void setCodeLength(int value) {
        getEditor().putInt("CodeLength", value).commit();
    }

    public static synchronized int getCodeLength() {
        // Returns 6 when no code length has been stored.
        return getPreferences().getInt("CodeLength", 6);
    }


    public static synchronized void setReaderType(int value) {
        getEditor().putInt("ReaderType", value).commit();
    }

    public static synchronized int getReaderType() {
        // Returns 1 when no reader type has been stored.
        return getPreferences().getInt("ReaderType", 1);
    }

    public static void setRated(boolean show) {
        getEditor().putBoolean("Rated", show).commit();
    }
    public static boolean isRated() {
        return getPreferences().getBoolean("Rated", false);
    }

    public static void setConcurrentDays(int days) {
        getEditor().putInt("concurrentDays", days).commit();
    }
    public static int getConcurrentDays() {
        return getPreferences().getInt("concurrentDays", 0);
    }

    public static void setPrevVisit(long date) {
        getEditor().putLong("PrevVisit", date).commit();
    }
    public static long getPrevVisit() {
        return getPreferences().getLong("PrevVisit", 0);
    }

    public static long getBannerShowTime() {
        return getPreferences().getLong("BannerShowTime", 0);
    }
    public static void setBannerShowTime(final long time) {
        getEditor().putLong("BannerShowTime", time).commit();
    }

    public static void setBannerDelay(int delay) {
        getEditor().putInt("BannerDelay", delay).commit();
    }
    public static int getBannerDelay() {
        return getPreferences().getInt("BannerDelay", 0);
    }

    public static void setDelayed(boolean val) {
        getEditor().putBoolean("Delayed", val).commit();
    }
    public static boolean getDelayed() {
        return getPreferences().getBoolean("Delayed", false);
    }

    public static void setBannerScreen(int num) {
        getEditor().putInt("BannerScreen", num).commit();
    }
    public static int getBannerScreen() {
        // Returns 1 when nothing is stored, while the other banner counters and times here default
        // to 0.
        return getPreferences().getInt("BannerScreen", 1);
    }

    public static long getClickableBannerClosedTime() {
        return getPreferences().getLong("ClickableBannerClosedTime", 0);
    }
    public static void setClickableBannerClosedTime(long date) {
        getEditor().putLong("ClickableBannerClosedTime", date).commit();
    }

    public static long getClickableBannerSuccessTime() {
        return getPreferences().getLong("ClickableBannerSuccessTime", 0);
    }
    public static void setClickableBannerSuccessTime(long date) {
        getEditor().putLong("ClickableBannerSuccessTime", date).commit();
    }

    public static String getClickableBannerJson() {
        return getPreferences().getString("ClickableBannerJson", "");
    }
    public static void setClickableBannerJson(String date) {
        getEditor().putString("ClickableBannerJson", date).commit();
    }

    public static int getClickableBannerViewedVersion() {
        // Returns -1 when no viewed version has been stored.
        return getPreferences().getInt("ClickableBannerViewedVersion", -1);
    }
    public static void setClickableBannerViewedVersion(int version) {
        getEditor().putInt("ClickableBannerViewedVersion", version).commit();
    }

    public static void setLastCardWritten(String inCard) {
        getEditor().putString("lastCardWritten", inCard).commit();
    }
    public static String getLastCardWritten() {
        return getPreferences().getString("lastCardWritten", "");
    }

    public static void setNeedUpdateCardV25(boolean needUpgrade) {
        getEditor().putBoolean("needUpdateV25", needUpgrade).commit();
    }
    public static boolean isNeedUpdateCardV25() {
        // Defaults to true, so this reads true until setNeedUpdateCardV25(false) is committed.
        return getPreferences().getBoolean("needUpdateV25", true);
    }

    public static boolean isNeedCopyCache() {
        return getPreferences().getBoolean(NEED_CLEAN_CACHE, true);
    }
    public static void setNeedCopyCache(boolean need) {
        getEditor().putBoolean(NEED_CLEAN_CACHE, need).commit();
    }

    public static Const.CardSortOrder getSortOrder() {
        // The stored int is the enum ordinal, used as an index into values(). A missing value
        // picks the second constant, index 1. Reordering or removing constants changes which order
        // an existing stored number maps to, and a stored number outside the array range throws.
        return Const.CardSortOrder.values()[getPreferences().getInt("CardSortOrder", 1)];
    }
    public static void setSortOrder(Const.CardSortOrder sortOrder) {
        // Stores ordinal(), which getSortOrder turns back into a constant by position.
        getEditor().putInt("CardSortOrder", sortOrder.ordinal()).commit();
    }

    public static void setFavoritesVisited(boolean visited) {
        getEditor().putBoolean("FavoritesVisited", visited).commit();
    }

    public static boolean isFavoritesVisited() {
        return getPreferences().getBoolean("FavoritesVisited", false);
    }

    /**
     * Read-modify-write on the "offerClick" counter. Starting from no stored value, the first call
     * commits 1.
     */
    public static  void addOfferClick() {
        int clicks = getOfferClicks();
        getEditor().putInt("offerClick", ++clicks).commit();
    }

    public static int getOfferClicks() {
        return getPreferences().getInt("offerClick", 0);
    }

    public static void setShareDialogShown(boolean shown) {
        getEditor().putBoolean("ShareDialogShown", shown).commit();
    }

    public static boolean isShareDialogShown() {
        return getPreferences().getBoolean("ShareDialogShown", false);
    }

    public static void setNeedShowAuthLost(boolean show) {
        getEditor().putBoolean("needAuthLost", show).commit();
    }

    public static boolean isNeedShowAuthLost() {
        return getPreferences().getBoolean("needAuthLost", false);
    }

    public static void setBarcodeDialogShown(boolean shown) {
        getEditor().putBoolean("BarcodeDialogShown", shown).commit();
    }

    public static boolean isBarcodeDialogShown() {
        return getPreferences().getBoolean("BarcodeDialogShown", false);
    }

    public static void setCouponsDownloadError(boolean val) {
        getEditor().putBoolean("CouponsDownloadError", val).commit();
    }

    public static boolean isCouponsDownloadError() {
        return getPreferences().getBoolean("CouponsDownloadError", false);
    }

    public static boolean isCitiesShown() {
        return getPreferences().getBoolean("CitiesShown", false);
    }

    public static void setCitiesShown(boolean shown) {
        getEditor().putBoolean("CitiesShown", shown).commit();
    }

    public static void setLastUsedBleCardName(String name) {
        getEditor().putString("lastUsedBleCardName", name).commit();
    }

    public static String getLastUsedBleCardName() {
        return getPreferences().getString("lastUsedBleCardName", "");
    }

    public static boolean needUpdateCardTypes() {
        // Both "needUpdate" flags default to true, so the updates count as pending until false is
        // written.
        return getPreferences().getBoolean("needUpdateCardTypes", true);
    }

    public static void setNeedUpdateCardTypes(boolean value) {
        getEditor().putBoolean("needUpdateCardTypes", value).commit();
    }

    public static boolean needUpdateCityData() {
        return getPreferences().getBoolean("needUpdateCityData", true);
    }

    public static void setNeedUpdateCityData(boolean value) {
        getEditor().putBoolean("needUpdateCityData", value).commit();
    }

    public static void setNeedShowUnsupportedDlg(boolean flag) {
        getEditor().putBoolean("NeedShowUnsupportedDlg", flag).commit();
    }

    /**
     * True only while the stored flag is still true and BleCardUtils.bleSupported() reports no
     * support. On a supported device this is always false.
     */
    public static boolean isNeedShowUnsupportedDlg() {
        boolean res = getPreferences().getBoolean("NeedShowUnsupportedDlg", true);
        if (res) {
            res = !BleCardUtils.bleSupported();
        }
        return res;
    }


    /**
     * Kept in memory only and never written to the preferences file, so it resets to null when the
     * process restarts. It is volatile so a value set on one thread is seen by readers on another.
     */
    private static volatile String preorderUrl = null;

    public static void setPreorderUrl(String url) {
        preorderUrl = url;
    }

    public static String getPreorderUrl() {
        // TextUtils.isEmpty treats both null and "" as unset, and either case returns the built-in
        // fallback address.
        if (TextUtils.isEmpty(preorderUrl)) {
            return "http://loyalty.example/pre-order";
        } else {
            return preorderUrl;
        }
    }

    public static int getReaderErrorCount() {
        return getPreferences().getInt("readerErrorCount",0);
    }

    public static void setReaderErrorCount(int count) {
        getEditor().putInt("readerErrorCount", count).commit();
    }

    public static String getLocale(String defLocale) {
        // The caller supplies the fallback, which is returned unchanged when no locale has been
        // stored.
        return getPreferences().getString("defaultLocale", defLocale);
    }

    public static void setLocale(String value) {
        getEditor().putString("defaultLocale", value).commit();
    }


    /**
     * Stored as JSON, which getMidatiaProfile reads back.
     */
    public static void saveLoginProfile(MidatiaProfile profile) {
        // Serialized against the declared MidatiaProfile class, so fields that exist only in a
        // subclass of the passed object are not written.
        String profileSt = new Gson().toJson(profile, MidatiaProfile.class);
        getEditor().putString("midatia_profile", profileSt).commit();
    }

    public static MidatiaProfile getMidatiaProfile() {
        // An absent or empty stored string yields a freshly constructed profile instead of null.
        // Otherwise the key is read a second time and parsed with Gson.
        if (TextUtils.isEmpty(getPreferences().getString("midatia_profile", ""))) {
            return new MidatiaProfile();
        } else {
            return new Gson().fromJson(getPreferences().getString("midatia_profile", ""), MidatiaProfile.class);
        }
    }


    /**
     * A Gson type token for ArrayList<Region>, shared by both region methods so the generic
     * element type survives serialization and parsing.
     */
    private static final Type listType = new TypeToken<ArrayList<Region>>() {
    }.getType();


    /**
     * Reads the stored JSON and parses it, treating an absent or empty value as an empty list. It
     * then returns only the regions that Region.isEmpty rejects as empty. RegionSelector receives
     * the list exactly as parsed, including any entries dropped from the returned list.
     */
    public static ArrayList<Region> getSelectedCountries() throws Exception {
        ArrayList<Region> result;
        String st = getPreferences().getString("countries", null);

        // Prints the raw stored JSON to standard output on every call.
        System.out.println("REGIONS: getSelectedCountries" + st);

        if (!TextUtils.isEmpty(st)) {

            result = new Gson().fromJson(st, listType);
        } else {
            result = new ArrayList<Region>();
        }

        ArrayList<Region> finalResult = new ArrayList<>();

        for (Region r : result) {
            // Filtering example: a stored list of three regions where one is empty makes this
            // method return two regions, while RegionSelector still gets all three.
            if (!Region.isEmpty(r))
                finalResult.add(r);
        }

        RegionSelector.getInstance().setSelectedRegions(result);

        return finalResult;

    }

    /**
     * Steps run in a fixed order. RegionSelector is updated in memory, the full list is committed
     * as JSON, then only the ids are sent through NetworkManager. If the network call throws, the
     * local state has already been saved.
     */
    public static void setSelectedCountries(ArrayList<Region> sources) throws Exception {
        RegionSelector.getInstance().setSelectedRegions(sources);
        String result = new Gson().toJson(sources, listType);

        System.out.println("REGIONS: setSelectedCountries" + result);

        getEditor().putString("countries", result).commit();


        // Collects getId() of each region in list order. For example, regions with ids "4" and "9"
        // produce the JSON string ["4","9"] for saveRegions.
        List<String> ids = new ArrayList<>();


        for (Region r : sources) {
            ids.add(r.getId());
        }

        String regIds = new Gson().toJson(ids);

        NetworkManager.getInstance().requests().saveRegions(regIds);



    }


    public static boolean needShowRegionQuestion() {
        return getPreferences().getBoolean("needShowRegionQuestion", false);
    }

    public static void setNeedShowRegionQuestion(boolean value) {
        getEditor().putBoolean("needShowRegionQuestion", value).commit();
    }


    public static boolean isGoogleLoggedIn() {
        return getPreferences().getBoolean("GoogleLoggedIn", false);
    }

    public static void setGoogleLoggedIn(boolean value) {
        getEditor().putBoolean("GoogleLoggedIn", value).commit();
    }

    public static boolean needGoogleResync() {
        return getPreferences().getBoolean("GoogleResync", false);
    }

    public static void setNeedGoogleResync(boolean value) {
        getEditor().putBoolean("GoogleResync", value).commit();
    }

    /**
     * Writes the whole list as a JSON array, replacing any earlier list. The add and delete
     * helpers below rely on this for every change.
     */
    public static void saveHandleSortData(ArrayList<HandleSortValue> values) {

        Gson gson = new Gson();

        Type listType = new TypeToken<List<HandleSortValue>>() {
        }.getType();

        String json = gson.toJson(values, listType);

        getEditor().putString(PREF_HANDLE_SORT, json).commit();

    }

    public static ArrayList<HandleSortValue> getHandleSortData() {

        Gson gson = new Gson();
        Type listType = new TypeToken<List<HandleSortValue>>() {
        }.getType();
        // The "[]" default makes a missing key parse as an empty list rather than null.
        ArrayList<HandleSortValue> list = gson.fromJson(getPreferences().getString(PREF_HANDLE_SORT, "[]"), listType);
        return list;
    }

    /**
     * Adds only to an existing non-empty manual order. With nothing saved, the call returns
     * without writing. A hash already present is also left alone. Otherwise the hash goes to the
     * front with value 0, so [B, C] plus A becomes [A, B, C].
     */
    public static void addCardIdToHandleSorting(String shopHash) {
        ArrayList<HandleSortValue> dd = getHandleSortData();
        if ((dd == null) || (dd.isEmpty())) return;

        for (HandleSortValue hs : dd) {
            if (hs.getCardHash().equals(shopHash)) {
                return;
            }
        }

        dd.add(0, new HandleSortValue(shopHash, 0));

        saveHandleSortData(dd);
    }

    /**
     * Removes only the first entry whose card hash matches, saves, and returns at once. When no
     * entry matches, nothing is written.
     */
    public static void deleteCardHashFromHandleSortArray(String shopHash) {
        ArrayList<HandleSortValue> dd = getHandleSortData();
        if ((dd == null) || (dd.isEmpty())) return;

        for (int i = 0; i < dd.size(); i++) {
            if (dd.get(i).getCardHash().equals(shopHash)) {
                dd.remove(i);
                saveHandleSortData(dd);
                return;
            }
        }
    }

    public static boolean isQRCodeShowScanHelpScreen() {
        // Both scan-screen flags default to true, so each screen counts as due until false is
        // stored.
        return getPreferences(ApplicationMidatia.getInstance().getApplicationContext()).getBoolean("qrcode_show_scan_help_screen", true);
    }

    public static void setQRCodeShowScanHelpScreen(boolean value) {
        getEditor(ApplicationMidatia.getInstance().getApplicationContext()).putBoolean("qrcode_show_scan_help_screen", value).commit();
    }

    public static boolean isQRCodeShowScanReadyScreen() {
        return getPreferences(ApplicationMidatia.getInstance().getApplicationContext()).getBoolean("qrcode_show_scan_ready_screen", true);
    }

    public static void setQRCodeShowScanReadyScreen(boolean value) {
        getEditor(ApplicationMidatia.getInstance().getApplicationContext()).putBoolean("qrcode_show_scan_ready_screen", value).commit();
    }

    /**
     * Typed to ApplicationMidatia rather than Context, unlike the matching getter. Any Context is
     * ignored anyway once the preferences object is cached.
     */
    public static void setFCMSended(ApplicationMidatia context, boolean result) {
        getEditor(context).putBoolean(PREF_FCM_REPORTED, result).commit();
    }

    public static boolean getFCMSended(Context context) {
        return getPreferences(context).getBoolean(PREF_FCM_REPORTED, false);
    }

    public static void setIsCashbackEnabled(boolean result) {
        getEditor().putBoolean(PREF_IS_CASHBACK_ENABLED, result).commit();
    }

    public static boolean getIsCashbackEnabled() {
        return getPreferences().getBoolean(PREF_IS_CASHBACK_ENABLED, false);
    }

    public static void setInstallSrc(String src) {
        getEditor().putString(INSTALL_SOURCE, src).commit();
    }

    public static String getInstallSrc() {
        // Returns null when no install source has been recorded.
        return getPreferences().getString(INSTALL_SOURCE, null);
    }


    /**
     * Created lazily on first use: a random UUID with its dashes removed, giving 32 hex
     * characters, is committed and returned. Later calls return the same stored value until the
     * preferences file is cleared.
     */
    public static String getSessionHash(Context context) {

        String hash = getPreferences(context).getString(PREF_SESSION_HASH, null);

        if (hash == null) {
            hash = UUID.randomUUID().toString().replace("-", "");
            getEditor(context).putString(PREF_SESSION_HASH, hash).commit();
        }

        return hash;
    }

}
