/*
 * Models one stored loyalty card and moves it between the SQLCipher table "card", the sync
 * server's JSON and Gson strings. saveToDB and updateInDB write rows through fillValues, and
 * updateVisited, updateNotes and the image-counter helpers write single columns. loadFromDB reads
 * rows back, links each card to a Brand from the application's brand list, and deletes borrowed
 * cards whose borrow time has passed. getCardsFromSyncList and getCardDataFromJsonObjectNew build
 * cards from the server's list, while getJsonObjectFromCardDataNew and getJsonObjectFromCardData
 * produce two outgoing JSON shapes. Every database step runs inside synchronized (Database.class),
 * so all callers share one lock around the Database singleton.
 */
package com.midatia.data.cards;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.brands.Brand;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sqlcipher.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two keys identify a card here: cardHash is used to reject duplicate inserts, as the fallback for
 * updates, to link coupons and to key the sync map, while equals compares only the local row id.
 */
public class CardData {
    private static final String TAG = "CardData";

    /**
     * Set only from the sync JSON, where a missing value becomes -1; fillValues never writes it,
     * so cards built by loadFromDB keep 0.
     */
    @SerializedName("sort")
    private int sort;

    /**
     * Not stored in the table; loadFromDB and the JSON parser attach it on every load, either from
     * the brand list or from Brand.getDefaultCustomBrand.
     */
    @SerializedName("brand")
    private Brand brand;

    @SerializedName("cardUniqIdent")
    private String cardUniqIdent = ""; //string id for brand

    @SerializedName("cardRecognizedNumber")
    private String cardRecognizedNumber = ""; //card barCode or number which was scanned

    @SerializedName("cardPrintedNumber")
    private String cardPrintedNumber = ""; //number printed on the card

    @SerializedName("cardMagneticStripe")
    private String cardMagneticStripe = ""; //number from magnetic stripe

    @SerializedName("brandName")
    private String brandName = ""; //shop name

    @SerializedName("listLogo")
    private String listLogo = ""; //Low-size card logo

    @SerializedName("fullSizeLogo")
    private String fullSizeLogo = ""; //Full-size front card logo

    @SerializedName("fullSizeLogoBack")
    private String fullSizeLogoBack = ""; //Full-size back card logo

    @SerializedName("cardIdentType")
    private String cardIdentType = ""; //Card identification type: QR, CODE39, ITF,...

    /**
     * Not stored in the table either; loadFromDB sets it on each load from the matched brand,
     * forces 1 for the "alpha_promo_card" barcode type and 0 when the brand is not found.
     */
    @SerializedName("supported")
    private int supported = 0; // 1 if supported, 0 if not

    /**
     * Local row id: 0 until saveToDB stores the id of the inserted row, and set to -1 when
     * saveToDB finds the hash already present.
     */
    @SerializedName("id")
    private int id = 0;

    @SerializedName("cardCustomName")
    private String cardCustomName = "";

    /**
     * Both duplicate checks and the hash-based updates match on this value, so two cards with the
     * same hash can never both be inserted.
     */
    @SerializedName("cardHash")
    private String cardHash = ""; //unique card identification

    /**
     * Milliseconds since the epoch in memory and in the table; the sync JSON carries seconds, so
     * the parser multiplies by 1000 and the writers divide by 1000.
     */
    @SerializedName("createdAt")
    private long createdAt = System.currentTimeMillis();

    @SerializedName("updatedAt")
    private long updatedAt = System.currentTimeMillis();

    @SerializedName("cardPhotoLink")
    private String cardPhotoLink = ""; //front card photo

    @SerializedName("cardBackPhotoLink")
    private String cardBackPhotoLink = ""; //back card photo

    @SerializedName("cardViews")
    private int cardViews = 0; //number of views

    @SerializedName("cardComment")
    private String cardComment = "";

    @SerializedName("cardNotes")
    private String cardNotes = "";

    @SerializedName("barcodeChanged")
    private int barcodeChanged = 0; //Flag: user changed card barcode manually after scanning or not

    /**
     * Stored as 1 or 0 in the cardSync column; loadFromDB reads only the value 1 as true.
     */
    @SerializedName("syncSuccess")
    private boolean syncSuccess = false;

    /**
     * Stored as 1 or 0; loadFromDB treats any value above 0 as borrowed.
     */
    @SerializedName("borrowed")
    private boolean borrowed = false;

    public boolean isBorrowed() {
        return borrowed;
    }

    public long getBorrowUntil() {
        return borrowUntil;
    }

    /**
     * Epoch milliseconds at which a borrowed card expires; -1 means no limit, because loadFromDB
     * only deletes borrowed cards whose value is zero or above and already past.
     */
    @SerializedName("borrowUntil")
    private long borrowUntil = -1;

    /**
     * Column names of the card table; several differ from the JSON keys (brandName lives in
     * shopNameRu, createdAt in cardCreatedAt, the comment in cardComments), so fillValues and
     * loadFromDB must be changed together when a column is renamed.
     */
    private final static String DBDataKeyId = "id";

    private final static String DBDataKeyBarcodeType = "cardIdentType";

    private final static String DBDataKeyRecognizedCardNumber = "cardRecognizedNumber";
    private final static String DBDataKeyCardMagneticStrip = "cardMagneticStripe";
    private final static String DBDataKeyCardPrintedNumber = "cardPrintedNumber";

    private final static String DBDataKeyBrandStringId = "cardUniqIdent";
    private final static String DBDataKeyFullSizeLogo = "fullSizeLogo";
    private final static String DBDataKeyFullSizeLogoBack = "fullSizeLogoBack";
    private final static String DBDataKeyBrandName = "shopNameRu";
    private final static String DBDataKeyBrandCustomName = "cardCustomName";
    private final static String DBDataKeyCardHash = "cardHash";

    private final static String DBDataKeyCardCreatedAt = "cardCreatedAt";
    private final static String DBDataKeyCardUpdatedAt = "cardUpdatedAt";

    private final static String DBDataKeyCardPhotoLink = "cardPhotoLink";
    private final static String DBDataKeyCardBackPhotoLink = "cardBackPhotoLink";

    private final static String DBDataKeyCardComments = "cardComments";
    private final static String DBDataKeyCardNotes = "cardNotes";
    private final static String DBDataKeyCardViews = "cardViews";
    private final static String DBDataKeyCardBarcodeChanged = "cardBrcodeChanged";

    private final static String DBDataKeyCardSync = "cardSync";
    private final static String DBDataKeyCardBorrowedUntil = "cardBorrowedUntil";
    private final static String DBDataKeyCardBorrowed = "cardBorrowed";

    private static String SERVER_REAL_PATH = "http://cards.example/uploads/custom_card_photos/";

    public String getCardUniqIdent() {
        return cardUniqIdent;
    }

    /**
     * Sets cardUniqIdent, the key matched against the brand list and tested for the "custom_card_"
     * prefix.
     */
    public void setBrandStringId(String cardUniqIdent) {
        this.cardUniqIdent = cardUniqIdent;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSort() {
        return sort;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getFullSizeLogo() {
        return fullSizeLogo;
    }

    public void setFullSizeLogo(String fullSizeLogo) {
        this.fullSizeLogo = fullSizeLogo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBarcodeType() {
        return cardIdentType;
    }

    public void setCardIdentType(String cardIdentType) {
        this.cardIdentType = cardIdentType;
    }

    /**
     * Chooses the first non-empty number in the order printed, recognized, magnetic stripe;
     * TextUtils.isEmpty treats null as empty. Example: printed "", recognized "4711", stripe "99"
     * returns "4711"; all three empty returns "".
     */
    public String getCardBestNumber() {
        return !TextUtils.isEmpty(cardPrintedNumber) ? cardPrintedNumber : !TextUtils.isEmpty(cardRecognizedNumber) ? cardRecognizedNumber : !TextUtils.isEmpty(cardMagneticStripe) ? cardMagneticStripe : "";
    }

    public String getCardRecognizedNumber() {
        return cardRecognizedNumber;
    }

    public void setCardRecognizedNumber(String cardRecognizedNumber) {
        this.cardRecognizedNumber = cardRecognizedNumber;
    }

    /**
     * Builds the full column set for insert and update. checkForNull runs first and rewrites this
     * object's null or "null" text fields to "", so calling it changes the card itself. id, sort,
     * supported, brand and listLogo are not written, so those values do not survive a reload.
     */
    private ContentValues fillValues() {
        checkForNull(this);
        ContentValues values = new ContentValues();

        values.put(DBDataKeyBarcodeType, getBarcodeType());
        values.put(DBDataKeyRecognizedCardNumber, getCardRecognizedNumber());
        values.put(DBDataKeyCardPrintedNumber, getCardPrintedNumber());
        values.put(DBDataKeyCardMagneticStrip, getCardMagneticStripe());
        values.put(DBDataKeyBrandStringId, getCardUniqIdent());

        values.put(DBDataKeyFullSizeLogo, getFullSizeLogo());
        values.put(DBDataKeyFullSizeLogoBack, getFullSizeLogoBack());
        values.put(DBDataKeyBrandName, getBrandName());
        values.put(DBDataKeyBrandCustomName, cardCustomName);
        values.put(DBDataKeyCardHash, getCardHash());

        values.put(DBDataKeyCardCreatedAt, createdAt);
        values.put(DBDataKeyCardUpdatedAt, updatedAt);

        values.put(DBDataKeyCardBackPhotoLink, cardBackPhotoLink);
        values.put(DBDataKeyCardPhotoLink, cardPhotoLink);

        values.put(DBDataKeyCardComments, cardComment);
        values.put(DBDataKeyCardNotes, cardNotes);
        values.put(DBDataKeyCardViews, cardViews);
        values.put(DBDataKeyCardBarcodeChanged, barcodeChanged);
        // Booleans go in as 1 or 0 because the table holds them as integers.
        values.put(DBDataKeyCardSync, syncSuccess ? 1 : 0);
        values.put(DBDataKeyCardBorrowed, borrowed ? 1 : 0);
        values.put(DBDataKeyCardBorrowedUntil, borrowUntil);

        return values;
    }

    /**
     * Inserts the card only when no row already has its cardHash; the count check and the insert
     * share the Database.class lock, so two threads saving the same hash cannot both pass the
     * check. Returns the new row id, or -1 both for a duplicate and for an exception, so callers
     * cannot tell those two cases apart from the value.
     */
    public int saveToDB() {
        ContentValues  values = fillValues();

        synchronized (Database.class) {
            Database database = Database.getInstance();

            try {
                if (database.checkForCount("card",
                        DBDataKeyCardHash + "=?", getCardHash()) == 0) {
                    // The long row id from the insert is narrowed to int before it is stored in
                    // id.
                    setId((int) database.insertData("card", values));
                } else {
                    setId(-1);
                    return -1;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error saving card", e);
                return -1;
            }
        }
        return id;
    }

    /**
     * Writes every column from fillValues. The first call passes the id as text to a
     * Database.updateData overload; if it reports no changed row, the update is retried matched on
     * cardHash, so a card whose id is 0 or -1 can still be updated by its hash. Returns the number
     * of changed rows, 0 after an exception.
     */
    public int updateInDB() {
        ContentValues values = fillValues();
        int cnt = 0;

        synchronized (Database.class) {
            Database database = Database.getInstance();

            try {
                cnt = database.updateData("card", values, "" + getId(), null, null);
                if (cnt == 0) {
                    cnt = database.updateData("card", values, DBDataKeyCardHash + "=?", new String[]{getCardHash()});
                }
            } catch (Exception e) {
                Log.e(TAG, "Error updating card", e);
            }

            return cnt;
        }
    }

    /**
     * Writes only cardViews, matched by hash, so any other field changed in memory stays unsaved;
     * the count must already be changed on this object before the call. Returns rows changed, 0
     * after an exception.
     */
    public int updateVisited() {
        ContentValues values = new ContentValues();
        values.put(DBDataKeyCardViews, getCardViews());

        synchronized (Database.class) {
            Database database = Database.getInstance();
            int cnt = 0;

            try {
                cnt = database.updateData("card", values, DBDataKeyCardHash + "=?", new String[]{getCardHash()});
            } catch (Exception e) {
                Log.e(TAG, "Error updating card", e);
            }

            return cnt;
        }
    }

    /**
     * Runs under both this object's monitor and the Database.class lock. Inside one transaction it
     * removes coupons that belong to this card alone, every coupon link for the hash, and then the
     * card row. An exception skips setTransactionSuccessful, so endTransaction rolls all three
     * steps back, the exception propagates and the bitmap cache is left untouched.
     */
    public synchronized int deleteFromDB() {
        synchronized (Database.class) {
            Database database = Database.getInstance();
            database.beginTransaction();
            try {
                List<Coupon> coupons = CouponHelper.getCardCoupons(Utils.arrayFromStrings(cardHash), true);
                for (Coupon coupon : coupons) {
                    // A coupon whose card list holds exactly one card is deleted outright; coupons
                    // shared with other cards keep existing and only lose this card's link in the
                    // next step.
                    if (coupon.getCards().size() == 1) {
                        coupon.deleteFromDb();
                    }
                }

                // quotes are doubled so the hash stays a single SQL string literal
                database.deleteData("coupons_cards", "cardHash = '" + String.valueOf(cardHash).replace("'", "''") + "'");
                // The card row is removed by id, while the link rows above are removed by hash.
                database.deleteData("card", "" + getId(), null, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Runs after the transaction has ended but still under the lock, passing both photo
            // links and both logos to the bitmap cache once the rows are gone.
            BitmapCache cache = BitmapCache.getInstance();
            cache.deleteUnusedBitmap(getCardBackPhotoLink());
            cache.deleteUnusedBitmap(getCardPhotoLink());
            cache.deleteUnusedBitmap(getFullSizeLogo());
            cache.deleteUnusedBitmap(getFullSizeLogoBack());
        }
        return id;
    }

    /**
     * Reads the CARD_IMAGESTOUPDATE counter of the card with this hash. Returns 0 when no row
     * matches; if several rows matched, the last row read would win. The cursor is closed before
     * returning.
     */
    public static int getCardImagesCount(String cardHash) {
        synchronized (Database.class) {
            Database database = Database.getInstance();
            int count = 0;
            Cursor cursor = database.getData("card", Utils.arrayFromStrings("CARD_IMAGESTOUPDATE"), DBDataKeyCardHash + "=?", Utils.arrayFromStrings(cardHash));
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("CARD_IMAGESTOUPDATE"));
            }
            cursor.close();
            return count;
        }
    }

    /**
     * Overwrites the CARD_IMAGESTOUPDATE counter for every row with the given hash; nothing
     * changes when no row matches.
     */
    public static void setCardImagesCount(int count, String cardHash) {
        synchronized (Database.class) {
            Database database = Database.getInstance();
            ContentValues values = new ContentValues();
            values.put("CARD_IMAGESTOUPDATE", count);
            database.updateData("card", values, DBDataKeyCardHash + "=?", Utils.arrayFromStrings(cardHash));
        }
    }

    /**
     * Records the server link of an uploaded card image. With an empty hash it matches rows by
     * file name instead: rows whose fullSizeLogo equals fileName get the link as cardPhotoLink,
     * and rows whose fullSizeLogoBack equals it get the link as cardBackPhotoLink. With a hash it
     * updates that card's side and its pending-image counter, then sends the refreshed card list
     * to the server.
     */
    public static void updateCardImage(String fileName, String fileLink,
                                       String cardHash, Const.Card.Side side) {
        if (TextUtils.isEmpty(cardHash)) {
            synchronized (Database.class) {
                Database database = Database.getInstance();
                ContentValues values = new ContentValues();
                values.put(DBDataKeyCardPhotoLink, fileLink);
                database.updateData("card", values, null, DBDataKeyFullSizeLogo + "=?", Utils.arrayFromStrings(fileName));

                values = new ContentValues();
                values.put(DBDataKeyCardBackPhotoLink, fileLink);
                database.updateData("card", values, null, DBDataKeyFullSizeLogoBack + "=?", Utils.arrayFromStrings(fileName));
            }
        } else {
            // The card is taken from the application's cached list, not read from the table, so
            // the in-memory object and the row both receive the new link.
            CardData cardData = CardData.getCardByHash(cardHash);
            if (null != cardData) {
                switch (side) {
                    case FRONT: cardData.setCardPhotoLink(fileLink);
                        break;
                    case BACK: cardData.setCardBackPhotoLink(fileLink);
                        break;
                    default:
                }

                synchronized (Database.class) {
                    // Reading, decrementing and storing the counter share one hold of the
                    // Database.class lock, so two uploads finishing together cannot both read the
                    // same count; the nested synchronized blocks in the helpers re-enter the same
                    // monitor without blocking.
                    int imagesToLoad = CardData.getCardImagesCount(cardHash) - 1;
                    CardData.setCardImagesCount(imagesToLoad, cardHash);

                    // The card counts as synced only when no images remain. Example: a counter of
                    // 2 becomes 1 after the first upload, so syncSuccess is false; the second
                    // upload brings it to 0 and sets it true.
                    cardData.setSyncSuccess(imagesToLoad > 0 ? false : true);
                    cardData.setUpdatedAt(new Date().getTime());
                    cardData.updateInDB();
                }
            }

            // Runs even when no cached card matched the hash, so the whole list is still sent to
            // the server.
            List<CardData> cards = ApplicationMidatia.getInstance().refreshCardLists();
            NetworkManager.getInstance().requests().createUpdateCard(cards);
        }
    }

    /**
     * Builds the in-memory card list from the card table. The lock on CardData.class is taken
     * before Database.class; code that takes both locks in the opposite order could deadlock with
     * this method.
     */
    public static ArrayList<CardData> loadFromDB() {
        synchronized (CardData.class) {
            ArrayList<CardData> datas = new ArrayList<>();

            List<Brand> brands = ApplicationMidatia.getInstance().getBrands();
            ArrayList<CardData> cardsToDelete = new ArrayList<>();
            long nowTime = new Date().getTime();

            synchronized (Database.class) {

                Database database = Database.getInstance();
                // Each cursor row is copied field by field through the DBDataKey column names into
                // a new CardData.
                Cursor cursor = database.getData("card", 0L, null, "", null, "");

                while (cursor.moveToNext()) {
                    CardData data = new CardData();

                    data.setId(cursor.getInt(cursor.getColumnIndex(DBDataKeyId)));
                    data.setCardIdentType(cursor.getString(cursor.getColumnIndex(DBDataKeyBarcodeType)));
                    data.setCardRecognizedNumber(cursor.getString(cursor.getColumnIndex(DBDataKeyRecognizedCardNumber)));
                    data.setCardPrintedNumber(cursor.getString(cursor.getColumnIndex(DBDataKeyCardPrintedNumber)));
                    data.setCardMagneticStripe(cursor.getString(cursor.getColumnIndex(DBDataKeyCardMagneticStrip)));

                    data.setBrandStringId(cursor.getString(cursor.getColumnIndex(DBDataKeyBrandStringId)));
                    data.setFullSizeLogo(cursor.getString(cursor.getColumnIndex(DBDataKeyFullSizeLogo)));
                    data.setFullSizeLogoBack(cursor.getString(cursor.getColumnIndex(DBDataKeyFullSizeLogoBack)));
                    data.setBrandName(cursor.getString(cursor.getColumnIndex(DBDataKeyBrandName)));
                    data.setCardCustomName(cursor.getString(cursor.getColumnIndex(DBDataKeyBrandCustomName)));
                    data.setCardHash(cursor.getString(cursor.getColumnIndex(DBDataKeyCardHash)));

                    data.setCreatedAt(cursor.getLong(cursor.getColumnIndex(DBDataKeyCardCreatedAt)));
                    data.setUpdatedAt(cursor.getLong(cursor.getColumnIndex(DBDataKeyCardUpdatedAt)));

                    data.setCardPhotoLink(cursor.getString(cursor.getColumnIndex(DBDataKeyCardPhotoLink)));
                    data.setCardBackPhotoLink(cursor.getString(cursor.getColumnIndex(DBDataKeyCardBackPhotoLink)));

                    data.setCardComment(cursor.getString(cursor.getColumnIndex(DBDataKeyCardComments)));
                    data.setCardNotes(cursor.getString(cursor.getColumnIndex(DBDataKeyCardNotes)));
                    data.setCardViews(cursor.getInt(cursor.getColumnIndex(DBDataKeyCardViews)));
                    data.barcodeChanged = cursor.getInt(cursor.getColumnIndex(DBDataKeyCardBarcodeChanged));
                    data.syncSuccess = cursor.getInt(cursor.getColumnIndex(DBDataKeyCardSync)) == 1 ? true : false;
                    data.borrowed = cursor.getInt(cursor.getColumnIndex(DBDataKeyCardBorrowed)) > 0;
                    long borrowUntil = cursor.getLong(cursor.getColumnIndex(DBDataKeyCardBorrowedUntil));
                    data.borrowUntil = borrowUntil;

                    // A borrowed card is dropped once its expiry is known and already past.
                    // Example: borrowUntil 1000 and now 2000 puts the card in cardsToDelete and
                    // leaves it out of the returned list; borrowUntil -1 keeps the card however
                    // long ago it was borrowed.
                    if (data.borrowed && borrowUntil >= 0 && borrowUntil < nowTime) {
                        Date borrowUntilDate = new Date(data.borrowUntil);
                        Date nowDate = new Date(nowTime);
                        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
                        String borrowUntilStr = dateFormat.format(borrowUntilDate);
                        String nowDateStr = dateFormat.format(nowDate);
                        Log.w(TAG, "Borrowed card, borrow until = " + borrowUntilStr + " and now is " + nowDateStr + " so deleting");
                        cardsToDelete.add(data);
                        continue;
                    } else if (data.borrowed){
                        Date borrowUntilDate = new Date(data.borrowUntil);
                        Date nowDate = new Date(nowTime);
                        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
                        String borrowUntilStr = dateFormat.format(borrowUntilDate);
                        String nowDateStr = dateFormat.format(nowDate);
                        Log.w(TAG, "Borrowed card, borrow until = " + borrowUntilStr + " and now is " + nowDateStr);
                    }

                    // Promo cards are marked supported without any brand lookup, so their brand
                    // stays null.
                    if (data.getBarcodeType().equals("alpha_promo_card")) {
                        data.setSupported(1);
                    } else if (!data.getCardUniqIdent().startsWith("custom_card_")) {
                        try {
                            Brand cardDataFromWS = ApplicationMidatia.getBrand(data.getCardUniqIdent(), brands);

                            if (cardDataFromWS != null) {
                                data.setSupported(cardDataFromWS.getSupported());
                                data.setBrand(cardDataFromWS);
                            } else {
                                data.setSupported(0);
                                data.brand = Brand.getDefaultCustomBrand(data);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        data.setBrand(Brand.getDefaultCustomBrand(data));
                    }

                    checkForNull(data);
                    datas.add(data);
                }
                cursor.close();

                // Expired cards are deleted only after the cursor is closed, so rows are not
                // removed while the cursor is still being read; deleteFromDB re-enters the
                // Database.class lock that this thread already holds.
                for (CardData c : cardsToDelete) {
                    c.deleteFromDB();
                }

                return datas;
            }
        }
    }

    public int getSupported() {
        return supported;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none, since
     * lastIndexOf gives -1 and -1 + 1 is 0. Example: "a/b/c.jpg" gives "c.jpg".
     */
    private static String getFileName(String fileNameLong) {
        return fileNameLong.substring(fileNameLong.lastIndexOf("/") + 1);
    }

    /**
     * Parses the server's card array into a map keyed by cardHash. TreeMap orders the entries by
     * hash, and a later entry with the same hash replaces the earlier one. Entries the parser
     * rejects (null) are skipped. Any card with a stripe number switches the BLE features on in
     * Preferences.
     */
    public static Map<String, CardData> getCardsFromSyncList(JSONArray jsonArray, List<Brand> brands) {
        Map<String, CardData> cards = new TreeMap<>();

        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CardData cardData = getCardDataFromJsonObjectNew(jsonObject, brands);

                if (cardData != null) {
                    cards.put(cardData.cardHash, cardData);
                    if (!TextUtils.isEmpty(cardData.getCardMagneticStripe())) {
                        Preferences.setBleFeaturesEnabled(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The parser handles its own JSON errors, so this catch fires only when element i
                // is not a JSON object; the loop then stops and returns the cards parsed so far.
                break;
            }
        }

        return cards;
    }

    /**
     * Returns null when "hash", "createdAt" or "updatedAt" is missing, because only those three
     * use the throwing getters; the other keys use opt getters and fall back to defaults. Each
     * photo link is also copied into the matching logo field, so both names point to the same
     * server image.
     */
    public static CardData getCardDataFromJsonObjectNew(JSONObject jsonObject, List<Brand> brands) {
        try {
            CardData data = new CardData();
            data.cardHash = jsonObject.getString("hash");
            data.cardCustomName = jsonObject.optString("cardName");
            data.cardIdentType = jsonObject.optString("barcodeType");
            data.fullSizeLogo = jsonObject.optString("faceSidePhoto");
            data.cardPhotoLink = data.fullSizeLogo;
            data.fullSizeLogoBack = jsonObject.optString("backSidePhoto");
            data.cardBackPhotoLink = data.fullSizeLogoBack;
            data.cardRecognizedNumber = jsonObject.optString("barcodeNumber");
            data.cardMagneticStripe = jsonObject.optString("stripeNumber");
            data.cardPrintedNumber = jsonObject.optString("printedNumber");
            data.cardUniqIdent = jsonObject.optString("brandHash");
            data.cardComment = jsonObject.optString("cardComment");
            data.cardNotes = jsonObject.optString("cardNotes");
            data.cardViews = jsonObject.optInt("views", 0);
            data.barcodeChanged = jsonObject.optInt("barcodeChanged", 0);
            data.createdAt = jsonObject.getLong("createdAt") * 1000;
            data.updatedAt = jsonObject.getLong("updatedAt") * 1000;

            // Seconds become milliseconds. A missing value gives -1 * 1000 = -1000, and the check
            // below maps it and any other negative value back to -1, which means no expiry.
            data.borrowUntil = jsonObject.optLong("borrowingExpiryDate", -1) * 1000;
            if (data.borrowUntil < 0) {
                data.borrowUntil = -1;
            }

            data.borrowed = jsonObject.optInt("isBorrowedCard", 0) > 0 ? true : false;

            data.sort = jsonObject.optInt("sort", -1);
            // A card parsed from the server is by definition in sync with it.
            data.setSyncSuccess(true);

            Brand brand = ApplicationMidatia.getBrand(data.cardUniqIdent, brands);
            // A known brand fills the front logo only when the card has no photo and supplies the
            // display name. An unknown brand key is replaced by the bare "custom_card_" prefix, so
            // later code treats the card as custom and uses its own card name.
            if (brand != null) {
                if (TextUtils.isEmpty(data.fullSizeLogo)) {
                    data.fullSizeLogo = brand.getLogo();
                }
                data.setBrandName(brand.getBrandName());
                data.setBrand(brand);
            } else {
                data.cardUniqIdent = "custom_card_";
                data.setBrand(Brand.getDefaultCustomBrand(data));
                data.setBrandName(data.cardCustomName);
            }
            checkForNull(data);
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds the card shape used for the server sync. "cardName" carries brandName, not
     * cardCustomName. Custom brand keys go out as "". Times are whole seconds, truncated by
     * integer division, and updatedAgo is the number of seconds since the last update: a card
     * updated 90,500 ms ago sends 90. A JSON error yields an empty object.
     */
    public JSONObject getJsonObjectFromCardDataNew() {
        JSONObject data = new JSONObject();
        try {
            data.put("hash", getCardHash());
            data.put("cardName", getBrandName());
            data.put("barcodeType", getBarcodeType());
            data.put("faceSidePhoto", getCardPhotoLink());
            data.put("backSidePhoto", getCardBackPhotoLink());
            data.put("barcodeNumber", getCardRecognizedNumber());
            data.put("stripeNumber", getCardMagneticStripe());
            data.put("printedNumber", getCardPrintedNumber());
            String cardUniqIdent = getCardUniqIdent();
            if (cardUniqIdent.startsWith("custom_card_")) {
                cardUniqIdent = "";
            }
            data.put("brandHash", cardUniqIdent);
            data.put("cardStructureVersion", "1.0");
            data.put("createdAt", getCreatedAt() / 1000);
            data.put("updatedAt", getUpdatedAt() / 1000);
            data.put("updatedAgo", (System.currentTimeMillis() - getUpdatedAt()) / 1000);
            data.put("cardComment", cardComment);
            data.put("cardNotes", cardNotes);
            data.put("barcodeChanged", barcodeChanged);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            data = new JSONObject();
        }
        return data;
    }

    /**
     * Builds the older card shape with protocolVersion 2. Custom cards report "custom_user_card"
     * as cardIdentType, but the real barcode type still goes in recognizedBarcodeType. Empty photo
     * links are left out rather than sent as "". supported is sent as a string, and on any JSON
     * error the result is an empty object.
     */
    public static JSONObject getJsonObjectFromCardData(CardData original) {
        JSONObject data = new JSONObject();
        try {
            data.put("recognizedBarcodeType", original.getBarcodeType());
            data.put("cardUniqIdent", original.getCardUniqIdent());
            data.put("cardIdentType", original.getCardUniqIdent().startsWith("custom_card_") ? "custom_user_card" : original.getBarcodeType());
            data.put("cardId", original.getCardHash());
            if (!TextUtils.isEmpty(original.cardPhotoLink)) {
                data.put("faceSidePhoto", original.cardPhotoLink);
            }
            if (!TextUtils.isEmpty(original.cardBackPhotoLink)) {
                data.put("backSidePhoto", original.cardBackPhotoLink);
            }
            data.put("cardName", original.getBrandName());
            data.put("cardCustomName", original.cardCustomName);
            data.put("cardNumber", original.getCardRecognizedNumber());
            data.put("supported", "" + original.getSupported());
            data.put("printedNumber", original.getCardPrintedNumber());
            data.put("stripeNumber", original.getCardMagneticStripe());
            data.put("protocolVersion", 2);
            data.put("fullSizeLogo", original.getFullSizeLogo());
            data.put("shopNameEn", original.brandName);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            data = new JSONObject();
        }
        return data;
    }

    /**
     * Uses the older shape from getJsonObjectFromCardData, not the sync shape.
     */
    public String getJsonString() {
        return getJsonObjectFromCardData(this).toString();
    }

    /**
     * A null list gives "[]"; otherwise each card is turned into the older shape, in list order.
     */
    public static String getJsonStringFromCardsList(List<CardData> original) {
        if (original != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < original.size(); i++) {
                array.put(getJsonObjectFromCardData(original.get(i)));
            }
            return array.toString();
        } else {
            return "[]";
        }
    }

    /**
     * Searches the application's cached list, loading it with refreshCardLists only when it is
     * null, and compares ids one by one; returns null when no card matches.
     */
    public static CardData getCardById(int id) {
        List<CardData> cards = ApplicationMidatia.getInstance().getCardDatas();
        if (cards == null) {
            cards = ApplicationMidatia.getInstance().refreshCardLists();
        }

        for (CardData data : cards) {
            if (data.getId() == id) {
                return data;
            }
        }
        return null;
    }

    /**
     * Same lookup as getCardById, but by exact, case-sensitive hash; returns the first match or
     * null.
     */
    public static CardData getCardByHash(String pcardHash) {
        List<CardData> cards = ApplicationMidatia.getInstance().getCardDatas();
        if (cards == null) {
            cards = ApplicationMidatia.getInstance().refreshCardLists();
        }

        for (CardData data : cards) {
            if (data.getCardHash().equals(pcardHash)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Also treats the literal text "null" in any letter case as missing, the way a JSON null can
     * come through string getters.
     */
    private static boolean isNull(String field) {
        return field == null || field.equalsIgnoreCase("null");
    }

    /**
     * Rewrites the listed text fields to "" when they are null or "null", so later isEmpty checks,
     * JSON writes and ContentValues never get a null there. cardIdentType and cardUniqIdent are
     * not on the list and pass through unchanged.
     */
    private static void checkForNull(CardData data) {
        if (isNull(data.fullSizeLogo)) {
            data.fullSizeLogo = "";
        }

        if (isNull(data.listLogo)) {
            data.listLogo = "";
        }

        if (isNull(data.fullSizeLogoBack)) {
            data.fullSizeLogoBack = "";
        }

        if (isNull(data.brandName)) {
            data.brandName = "";
        }

        if (isNull(data.cardCustomName)) {
            data.cardCustomName = "";
        }

        if (isNull(data.cardPrintedNumber)) {
            data.cardPrintedNumber = "";
        }

        if (isNull(data.cardMagneticStripe)) {
            data.cardMagneticStripe = "";
        }

        if (isNull(data.cardRecognizedNumber)) {
            data.cardRecognizedNumber = "";
        }

        if (isNull(data.cardHash)) {
            data.cardHash = "";
        }

        if (isNull(data.cardPhotoLink)) {
            data.cardPhotoLink = "";
        }

        if (isNull(data.cardBackPhotoLink)) {
            data.cardBackPhotoLink = "";
        }

        if (isNull(data.cardComment)) {
            data.cardComment = "";
        }

        if (isNull(data.cardNotes)) {
            data.cardNotes = "";
        }
    }

    public String getCardPrintedNumber() {
        return cardPrintedNumber;
    }

    public void setCardPrintedNumber(String cardPrintedNumber) {
        this.cardPrintedNumber = cardPrintedNumber;
    }

    public String getCardMagneticStripe() {
        return cardMagneticStripe;
    }

    public void setCardMagneticStripe(String cardMagneticStripe) {
        this.cardMagneticStripe = cardMagneticStripe;
    }

    public String getCardCustomName() {
        return cardCustomName;
    }

    /**
     * The user's comment wins over the brand name; cardCustomName is not consulted.
     */
    public String getBestName() {
        if (!TextUtils.isEmpty(cardComment)) {
            return cardComment;
        } else {
            return getBrandName();
        }
    }

    public void setCardCustomName(String cardCustomName) {
        this.cardCustomName = cardCustomName;
    }

    /**
     * Gson writes every instance field under its SerializedName, including the nested brand; the
     * static column-name constants are not written, because Gson skips static fields by default.
     */
    public String toGson() {
        return new Gson().toJson(this);
    }

    /**
     * Empty or null input returns null without calling Gson. Keys missing from the JSON keep the
     * field initializers' defaults, since Gson builds the object through the no-argument
     * constructor.
     */
    public static CardData fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, CardData.class);
    }

    public String getFullSizeLogoBack() {
        return fullSizeLogoBack;
    }

    public void setFullSizeLogoBack(String fullSizeLogoBack) {
        this.fullSizeLogoBack = fullSizeLogoBack;
    }

    /**
     * Equality depends only on the local row id, so two different cards not yet saved, both with
     * id 0, compare equal, while copies of one card compare equal even if their other fields
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardData)) {
            return false;
        }

        CardData other = (CardData) o;
        if (this == other) {
            return true;
        }

        return this.id == other.id;
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCardBackPhotoLink() {
        return cardBackPhotoLink;
    }

    public void setCardBackPhotoLink(String cardBackPhotoLink) {
        this.cardBackPhotoLink = cardBackPhotoLink;
    }

    public String getCardPhotoLink() {
        return cardPhotoLink;
    }

    public void setCardPhotoLink(String cardPhotoLink) {
        this.cardPhotoLink = cardPhotoLink;
    }

    public int getCardViews() {
        return cardViews;
    }

    public void setCardViews(int cardViews) {
        this.cardViews = cardViews;
    }

    public String getCardComment() {
        return cardComment;
    }

    public void setCardComment(String cardComment) {
        this.cardComment = cardComment;
    }

    public String getCardNotes() {
        return cardNotes;
    }

    public void setCardNotes(String cardNotes) {
        this.cardNotes = cardNotes;
    }

    /**
     * Any stored value other than 1 reads as unchanged.
     */
    public boolean isBarcodeChanged() {
        return barcodeChanged == 1;
    }

    public void setBarcodeChanged(boolean barcodeChanged) {
        this.barcodeChanged = barcodeChanged ? 1 : 0;
    }

    /**
     * Marks the card unsynced and stamps updatedAt before the write, so the row records that the
     * notes changed. Only notes, cardSync = 0 and updatedAt are written, matched on cardHash.
     * Returns the number of rows changed, 0 after an exception.
     */
    public int updateNotes() {
        int cnt = 0;
        syncSuccess = false;
        updatedAt = new Date().getTime();
        ContentValues values = new ContentValues();
        values.put(DBDataKeyCardNotes, getCardNotes());
        values.put(DBDataKeyCardSync, 0);
        values.put(DBDataKeyCardUpdatedAt, updatedAt);

        synchronized (Database.class) {
            Database database = Database.getInstance();

            try {
                cnt = database.updateData("card", values, DBDataKeyCardHash + "=?", new String[]{getCardHash()});
            } catch (Exception e) {
                Log.e(TAG, "Error updating card", e);
            }
            syncSuccess = (cnt == 0);
        }
        return cnt;
    }

    public boolean isSyncSuccess() {
        return syncSuccess;
    }

    public void setSyncSuccess(boolean syncSuccess) {
        this.syncSuccess = syncSuccess;
    }

    /**
     * Epoch milliseconds; pass -1 for no expiry so that loadFromDB never deletes the card.
     */
    public void setBorrowUntil(long borrowUntil) {
        this.borrowUntil = borrowUntil;
    }
}
