/*
 * Models a card brand that is built from server JSON or from database rows, and stores it in a
 * main CardTypeData table plus three child tables for regions, names and keywords, linked by
 * ctd_id. parceJsonNew runs a sync. It parses the brands array, carries over the stored ids of
 * brands it already knows by string id, deletes stored brands that are absent from the new list,
 * and saves each new brand inside one transaction bracket. Every database entry point locks on
 * Database.class, so these calls are serialised against each other, and Java's reentrant monitors
 * let save lock again inside parceJsonNew. Loading either queries the child tables per brand or
 * preloads them all into maps keyed by ctd_id.
 */
package com.midatia.data.brands;

import android.content.ContentValues;
import android.graphics.Color;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.data.cards.CardData;
import com.midatia.db.Database;
import com.midatia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Brand {

    /**
     * These are the values held in supported; createOneFromJson maps the JSON boolean onto them,
     * and getOneRecord reads the stored int back unchanged.
     */
    public static final int UNSUPPORTED = 0;
    public static final int SUPPORTED = 1;

    private static final String TAG = "Brand";

    /**
     * The string id is the key for database lookups, for the sync map in parceJsonNew, and for
     * equals and hashCode.
     */
    @SuppressWarnings("unused")
    @SerializedName("cardUniqIdent")
    private String cardUniqIdent = "custom_card_";
    @SuppressWarnings("unused")
    @SerializedName("logo")
    private String logo = null;
    @SuppressWarnings("unused")
    @SerializedName("barcodeType")
    private String barcodeType = "";
    @SuppressWarnings("unused")
    @SerializedName("supported")
    private int supported = UNSUPPORTED;
    @SuppressWarnings("unused")
    @SerializedName("binRegExp")
    private String binRegExp = "";
    /**
     * The database row id; -1 means unknown, which makes save look the row up by cardUniqIdent
     * before it chooses between insert and update.
     */
    @SuppressWarnings("unused")
    @SerializedName("id")
    private long id = -1;
    @SuppressWarnings("unused")
    @SerializedName("bgColor")
    private int bgColor = Utils.getMainBrandBgColor();


    /**
     * Search terms; when built from JSON, this holds every kept localized name first, followed by
     * the optional keywords array.
     */
    @SerializedName("keywords")
    private ArrayList<String> keywords = null;
    /**
     * Maps a language code to a display name; getBrandName reads it with a fallback, and fillNames
     * writes one child row per entry.
     */
    @SuppressWarnings("unused")
    @SerializedName("names")
    private HashMap<String, String> names = null;
    @SuppressWarnings("unused")
    @SerializedName("regions")
    private ArrayList<String> regions = null;

    @SuppressWarnings("unused")
    @SerializedName("canBorrow")
    private boolean canBorrow = false;

    /**
     * Private, so callers obtain instances through the static factories and loaders below.
     */
    private Brand() {
    }

    //Path
    public String getLocalImageName(){
        // Takes the text after the last '/' of the logo path, so "img/logos/a.png" gives "a.png";
        // a logo with no '/' gives null.
        String url = getLogo();
        int idl = url.lastIndexOf('/');
        if( idl < 0 ){
            return null;
        }

        return url.substring(idl + 1 );
    }

    public String getImageSavePath(){
        String localName = getLocalImageName();
        if( localName == null ){
            return null;
        }

        // For example, with logo name "a.png" the result is the records folder path followed by
        // "/cards_makets/a.png"; parceJsonNew passes this to BitmapCache as the save target.
        return Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath() + "/cards_makets/" + localName;
    }

    //Factory methods

    public static Brand getDefaultEmptyBrand() {
        Brand tr = new Brand();
        // Empty collections let getBrandName and the fill helpers iterate without null checks; all
        // other fields keep their defaults, such as id -1 and UNSUPPORTED.
        tr.keywords = new ArrayList<>();
        tr.regions = new ArrayList<>();

        tr.names = new HashMap<>();
        return tr;
    }


    //Custom cards
    public static Brand getDefaultCustomBrand(CardData data) {
        // Stores a single name under the current language code, so getBrandName returns the card's
        // best name; id -1 makes a later save look up the row or insert a new one.
        Brand tr = new Brand();
        tr.setStringId("custom_card_");
        tr.setBarcodeType(data.getBarcodeType());
        tr.setId(-1);
        tr.keywords = new ArrayList<>();
        tr.regions = new ArrayList<>();
        tr.names = new HashMap<>();
        tr.names.put(LocaleHelper.getCurrentLocale().getLangCode(), data.getBestName());
        return tr;
    }

    //External Transforms
    public static Brand createOneFromJson(JSONObject object) throws JSONException {
        // The keys id, binRegExp, cardBgColor, supported, barcodeType, listLogo and shopName are
        // required, and getString, getBoolean and getJSONObject throw JSONException when one is
        // missing; keywords, regions and canBeBorrowed are optional.
        Brand tr = new Brand();
        tr.cardUniqIdent = object.getString("id");
        tr.binRegExp = object.getString("binRegExp");
        String bColor = object.getString("cardBgColor");
        // A '#' is added when absent, so "FF0000" and "#FF0000" parse to the same color;
        // Color.parseColor throws IllegalArgumentException on text it cannot read.
        if (!bColor.startsWith("#")) {
            bColor = "#" + bColor;
        }
        tr.bgColor = Color.parseColor(bColor);
        tr.supported = object.getBoolean("supported") ? SUPPORTED : UNSUPPORTED;
        tr.barcodeType = object.getString("barcodeType");
        tr.logo = object.getString("listLogo");
        JSONObject brandsJs = object.getJSONObject("shopName");

        tr.names = new HashMap<>();
        tr.keywords = new ArrayList<>();

        Iterator<?> keys = brandsJs.keys();

        // Each localized shop name becomes both a name and a keyword; entries whose text equals
        // "null" in any letter case are left out of both.
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String bname = brandsJs.getString(key);

            if( bname != null && !bname.equalsIgnoreCase("null")) {
                tr.names.put(key, bname);
                tr.keywords.add(bname);
            }
        }

        // Keyword array entries are added after the names, so a term found in both places appears
        // twice.
        JSONArray keyw = object.optJSONArray("keywords");
        if( keyw != null ) {
            for(int i =0; i < keyw.length(); i++ ){
                tr.keywords.add(keyw.getString(i));
            }
        }

        tr.regions = new ArrayList<>();
        JSONArray regJa = object.optJSONArray("regions");
        if( regJa != null ){
            for(int i =0; i < regJa.length(); i++ ){
                tr.regions.add(regJa.getString(i));
            }
        }
        // When canBeBorrowed is absent or not a boolean, canBorrow defaults to false.
        tr.canBorrow = object.optBoolean("canBeBorrowed", false);
        return tr;
    }

    /**
     * Returns null for an empty brands array and leaves stored brands untouched; otherwise it
     * replaces the stored set and returns the parsed list. A missing brands key throws
     * JSONException.
     */
    public static List<Brand> parceJsonNew(JSONObject object) throws Exception {


        JSONArray brands = object.getJSONArray("brands");
        if (brands.length() > 0) {

            // Stored brands indexed by string id; entries still left after the loop are brands the
            // server no longer sent, and they get deleted below.
            List<Brand> oldBrands = loadAllFromDb();
            HashMap<String, Brand> mBrandHashMap = new HashMap<>();
            for (Brand bo : oldBrands) {
                mBrandHashMap.put(bo.getStringId(), bo);
            }

            List<Brand> newList = new ArrayList<>(brands.length());

            for (int i = 0; i < brands.length(); i++) {
                JSONObject brandJ = brands.getJSONObject(i);
                Brand tr = null;
                // A brand that fails to parse is logged, reported to Crashlytics and skipped, so
                // the remaining entries still sync; because such a brand also stays in the map, a
                // stored copy of it is deleted below.
                try {
                    tr = createOneFromJson(brandJ);
                } catch (Exception e) {
                    Log.e(TAG, "error parsing brand" + brandJ.toString(), e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if( tr != null ) {
                    newList.add(tr);
                    BitmapCache.getInstance().loadImage(tr.getLogo(), tr.getImageSavePath(), false, false, false, false);
                    // Reusing the stored id makes save update the existing row instead of
                    // inserting a new one, and removing the entry spares that brand from deletion.
                    // Example: stored {A: id 3, B: id 4} and new list [A, C] give A id 3, C id -1,
                    // and B deleted.
                    if(mBrandHashMap.containsKey(tr.getStringId()))
                    {
                        tr.setId(mBrandHashMap.get(tr.getStringId()).getId());
                        mBrandHashMap.remove(tr.getStringId());
                    }
                }
            }
            // Deletions run before saves inside one transaction bracket; an exception from delete
            // or save skips setTransactionSuccessful, and the finally block still ends the
            // transaction.
            synchronized (Database.class) {
                Database db = Database.getInstance();
                try {
                    db.beginTransaction();
                    for(Brand bo : mBrandHashMap.values())
                    {
                        bo.delete();
                    }
                    for(Brand brand : newList)
                    {
                        brand.save();
                    }


                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

            }
            return newList;

        }

        return null;
    }

    /**
     * Replaces a child table's rows for this brand: it first deletes every row with the current id
     * and then inserts the given values, so saving the brand again never duplicates its regions,
     * names or keywords.
     */
    private void doInsertAdditionals(Database db, List<ContentValues> list, String tableName, String columnId) throws Exception {
        db.deleteData(tableName, columnId , id);
        for( ContentValues cv : list ){
            db.insertData(tableName, cv);
        }
    }

    //Db work
    private void save() throws Exception {
        // The main fields do not depend on id, so they are built before the lock; the child rows
        // are built after id is settled, because each fill helper copies the current id into its
        // rows.
        ContentValues cv = fillMainFields();

        synchronized (Database.class) {
            Database db = Database.getInstance();
            try {
                db.beginTransaction();

                // A brand without an id, such as one parsed from JSON, takes the id of an existing
                // row with the same cardUniqIdent, so saving the same brand twice does not create
                // two main rows.
                if( id < 0 ){
                    //need check db
                    id = getIdByCardUniqueIdent(cardUniqIdent);
                }

                // If the id is still negative, no such row exists, so a row is inserted and its
                // returned id is kept; otherwise the existing row is updated by ctd_id.
                if( id < 0 ){
                    id = db.insertData("CardTypeData", cv );
                }
                else {
                    db.updateData("CardTypeData", cv, "ctd_id", id);
                }

                // An id of -1 at this point stops the save with an exception before any child rows
                // are written, and the transaction is ended without being marked successful.
                if( id == -1 ) {
                    throw new Exception("Error creating main record in db!");
                }

                doInsertAdditionals(db, fillRegions(), "CardTypeDataRegions", "ctd_id");
                doInsertAdditionals(db, fillNames(), "CardTypeDataNames", "ctd_id");
                doInsertAdditionals(db, fillKeywords(), "CardTypeDataKeywords", "ctd_id");

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG,"Error saving card type", e);
                // The exception is rethrown after logging, so a failure reaches parceJsonNew and
                // its caller.
                throw e;
            } finally {
                db.endTransaction();
            }
        }
    }


    //Load
    private static ArrayList<String> loadRegions(Database db, long ctd_id, HashMap<Long, ArrayList<String>> mRegions) {
        // With a preloaded map no query runs, and a brand missing from the map gets an empty list;
        // with null, the child table is queried for this ctd_id alone. loadKeywords and loadNames
        // follow the same pattern.
        if( mRegions != null ){
            if( mRegions.containsKey(ctd_id) ){
                return mRegions.get(ctd_id);
            } else {
                return new ArrayList<>();
            }
        }
        ArrayList<String> res = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.getData("CardTypeDataRegions", null, "ctd_id=?", "" + ctd_id );
            while (cursor.moveToNext()) {
                res.add( cursor.getString( cursor.getColumnIndex("regionCode")) );
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    private static ArrayList<String> loadKeywords(Database db, long ctd_id, HashMap<Long, ArrayList<String>> mKeywords) {
        if( mKeywords!=null ){
            if( mKeywords.containsKey(ctd_id) ){
                return mKeywords.get(ctd_id);
            } else {
                return new ArrayList<>();
            }
        }
        ArrayList<String> res = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = db.getData("CardTypeDataKeywords", null, "ctd_id=?", "" + ctd_id );
            while (cursor.moveToNext()) {
                res.add( cursor.getString( cursor.getColumnIndex("keyword")) );
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    private static HashMap<String, String> loadNames(Database db, long ctd_id, HashMap<Long, HashMap<String, String >> mNames ) {

        if( mNames != null ){
            if( mNames.containsKey(ctd_id) ){
                return mNames.get(ctd_id);
            } else {
                return new HashMap<>();
            }
        }

        HashMap<String, String> res = new HashMap<>();

        Cursor cursor = null;
        try {
            cursor = db.getData("CardTypeDataNames", null, "ctd_id=?", "" + ctd_id );
            while (cursor.moveToNext()) {
                // If one brand has two rows for the same language code, the last row read wins.
                res.put(cursor.getString( cursor.getColumnIndex("langcode")), cursor.getString( cursor.getColumnIndex("ctdName")) );
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    private static Brand getOneRecord(Database db, Cursor cursor, HashMap<Long, ArrayList<String>> mRegions, HashMap<Long, ArrayList<String>> mKeywords, HashMap<Long, HashMap<String, String >> mNames) {
        // Reads the cursor's current row, so the caller must have moved the cursor onto a row
        // first; the child collections then come from the maps, or from queries when the maps are
        // null.
        Brand trr = new Brand();
        //Main load
        trr.id = cursor.getLong( cursor.getColumnIndex("ctd_id") );
        trr.barcodeType = cursor.getString( cursor.getColumnIndex("cardIdentType") );
        trr.bgColor = cursor.getInt( cursor.getColumnIndex("bgColor") );
        trr.binRegExp = cursor.getString( cursor.getColumnIndex("binRegExp") );
        trr.cardUniqIdent = cursor.getString( cursor.getColumnIndex("cardUniqIdent") );
        trr.logo = cursor.getString( cursor.getColumnIndex("logo") );
        trr.supported = cursor.getInt( cursor.getColumnIndex("supported") );
        // canBorrow is stored as an int, and any value above 0 reads as true, matching the 1 or 0
        // written by fillMainFields.
        trr.canBorrow = ( cursor.getInt( cursor.getColumnIndex("canBorrow")) ) > 0;

        //Additional loads

        //Regions
        trr.regions = loadRegions(db, trr.id, mRegions );

        //load keywords
        trr.keywords = loadKeywords(db, trr.id, mKeywords );
        //load names
        trr.names = loadNames(db, trr.id, mNames);
        return trr;
    }

    /**
     * Returns null when no row has this cardUniqIdent or when the query fails, which is logged;
     * only the first matching row is used, and its child tables are queried directly.
     */
    public static Brand loadOneFromDb(String cardUniqIdent) {
        synchronized (Database.class) {
            Database db = Database.getInstance();
            Cursor cursor = null;
            Brand tr = null;
            try {
                cursor = db.getData("CardTypeData", null, "cardUniqIdent=?", cardUniqIdent );
                if (cursor.moveToFirst()) {
                    tr = getOneRecord(db, cursor, null, null, null);
                }
            } catch (Exception e) {
                Log.e(TAG,"Error getting card type" + cardUniqIdent, e);
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            return tr;
        }
    }

    /**
     * Groups every region row by ctd_id in one pass; for example, rows (3, DE), (3, AT), (4, FR)
     * give {3: [DE, AT], 4: [FR]}. On a query error, the rows read so far are returned.
     */
    private static HashMap<Long, ArrayList<String>> getAllRegions(Database db){
        HashMap<Long, ArrayList<String>> regions = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.getData("CardTypeDataRegions", null, null, null);
            while (cursor.moveToNext()) {
                ArrayList<String> built = regions.get(cursor.getLong( cursor.getColumnIndex("ctd_id")));
                if( built == null ){
                    built = new ArrayList<>();
                    regions.put(cursor.getLong( cursor.getColumnIndex("ctd_id")), built);
                }
                built.add(cursor.getString( cursor.getColumnIndex("regionCode")));
            }
        } catch (Exception e) {
            Log.e(TAG,"Error getting card regions", e);
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return regions;
    }

    /**
     * Uses the same grouping as getAllRegions, applied to the keyword rows.
     */
    private static HashMap<Long, ArrayList<String>> getAllKeywords(Database db){
        HashMap<Long, ArrayList<String>> regions = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.getData("CardTypeDataKeywords", null, null, null);
            while (cursor.moveToNext()) {
                ArrayList<String> built = regions.get(cursor.getLong( cursor.getColumnIndex("ctd_id")));
                if( built == null ){
                    built = new ArrayList<>();
                    regions.put(cursor.getLong( cursor.getColumnIndex("ctd_id")), built);
                }
                built.add(cursor.getString( cursor.getColumnIndex("keyword")));
            }
        } catch (Exception e) {
            Log.e(TAG,"Error getting card regions", e);
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return regions;
    }

    /**
     * Uses the same grouping, but each brand's entry is a map from language code to name.
     */
    private static HashMap<Long, HashMap<String, String>> getAllNames(Database db){
        HashMap<Long, HashMap<String, String>> regions = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.getData("CardTypeDataNames", null, null, null);
            while (cursor.moveToNext()) {
                HashMap<String, String> built = regions.get(cursor.getLong( cursor.getColumnIndex("ctd_id")));
                if( built == null ){
                    built = new HashMap<>();
                    regions.put(cursor.getLong( cursor.getColumnIndex("ctd_id")), built);
                }
                built.put(cursor.getString( cursor.getColumnIndex("langcode")), cursor.getString( cursor.getColumnIndex("ctdName")));
            }
        } catch (Exception e) {
            Log.e(TAG,"Error getting card regions", e);
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return regions;
    }

    /**
     * Child rows go first and the main row last, all in one transaction; the method returns true
     * whenever no exception escapes it.
     */
    public boolean delete() {
        synchronized (Database.class) {
            Database db = Database.getInstance();
            try {
                db.beginTransaction();

                //delete additionals first!
                db.deleteData("CardTypeDataRegions", "ctd_id", id );
                db.deleteData("CardTypeDataNames", "ctd_id", id );
                db.deleteData("CardTypeDataKeywords", "ctd_id", id );

                db.deleteData("CardTypeData", "ctd_id", id );
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        }
    }

    //Static loaders
    public static List<Brand> loadAllFromDb() {
        // Preloads all three child tables into maps, so each main row needs no further query; any
        // failure is logged and yields an empty list rather than a partial one.
        List<Brand> records = new ArrayList<>();
        synchronized (Database.class) {
            Database db = Database.getInstance();
            Cursor cursor = null;
            try {

                //preload ...
                HashMap<Long, HashMap<String,String>> mNames = getAllNames(db);
                HashMap<Long, ArrayList<String>> mKeywords = getAllKeywords(db);
                HashMap<Long, ArrayList<String>> mRegions = getAllRegions(db);

                cursor = db.getData("CardTypeData",null, null );
                while ( cursor.moveToNext() ) {
                    records.add(getOneRecord(db, cursor, mRegions, mKeywords, mNames));
                }

            } catch(Exception e ) {
                Log.e(TAG,"Error getting card regions", e);
                records = new ArrayList<>();
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            return records;
        }
    }

    /**
     * Returns -1 when no row matches or when the query fails; save uses this to choose between
     * insert and update.
     */
    public static long getIdByCardUniqueIdent(String cardUniqueIdent ){
        synchronized (Database.class) {
            Database db = Database.getInstance();
            Cursor cursor = null;
            long res = -1;
            try {
                cursor = db.getData("CardTypeData", Utils.arrayFromStrings("ctd_id"), "cardUniqIdent=?", cardUniqueIdent );
                if( cursor.moveToFirst()){
                    res = cursor.getLong( 0 );
                }
            } catch (Exception e) {
                Log.e(TAG,"Error getting card type ID", e);
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            return res;
        }
    }

    //Helpers
    private ContentValues fillMainFields() {
        // Child-table data is not included here; save writes it separately through
        // doInsertAdditionals, and canBorrow is stored as 1 or 0.
        ContentValues res = new ContentValues();
        res.put("cardUniqIdent", cardUniqIdent );
        res.put("bgColor", bgColor );
        res.put("binRegExp", binRegExp );
        res.put("cardIdentType", barcodeType );
        res.put("logo", logo );
        res.put("supported", supported );
        res.put( "canBorrow", canBorrow ? 1 : 0 );
        return res;
    }

    private List<ContentValues> fillNames() {
        // Builds one row per language entry, each tagged with the current id; fillKeywords and
        // fillRegions below do the same for each list entry.
        List<ContentValues> res = new ArrayList<>();
        for( Map.Entry<String, String> pair : names.entrySet() ){
            ContentValues cv = new ContentValues();
            cv.put("ctd_id", id );
            cv.put("langcode", pair.getKey() );
            cv.put("ctdName", pair.getValue() );
            res.add(cv);
        }
        return res;
    }

    private List<ContentValues> fillKeywords() {
        List<ContentValues> res = new ArrayList<>();
        for( String str : keywords ){
            ContentValues cv = new ContentValues();
            cv.put("ctd_id", id );
            cv.put("keyword", str );
            res.add(cv);
        }
        return res;
    }

    private List<ContentValues> fillRegions() {
        List<ContentValues> res = new ArrayList<>();
        for( String str : regions ){
            ContentValues cv = new ContentValues();
            cv.put("ctd_id", id );
            cv.put("regionCode", str );
            res.add(cv);
        }
        return res;
    }



    public String getStringId() {
        return cardUniqIdent;
    }

    public void setStringId(String cardIdent) {
        this.cardUniqIdent = cardIdent;
    }

    public String getBrandName() {
        // Without a name for the current language, the first value in HashMap iteration order is
        // used, or "" when there are no names at all; for example, names {en: "Shop"} under locale
        // de give "Shop".
        String lang = LocaleHelper.getCurrentLocale().getLangCode();
        String brandName = names.get(lang);

        if (brandName == null) {
            Iterator<String> i = names.values().iterator();
            if( !i.hasNext() ) {
                return "";
            }
            return i.next();
        }
        return brandName;
    }

    public String getBrandName(String lang) {
        // Returns null when this language has no name; unlike the overload above, it has no
        // fallback.
        return names.get(lang);
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public int getSupported() {
        return supported;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBinRegExp() {
        return binRegExp;
    }

    public ArrayList<String> getKeywords() {
        // Returns the field itself, so changes the caller makes show up in this brand and in what
        // save writes.
        return keywords;
    }

    public HashMap<String, String> getNames() {
        return names;
    }

    public void setNames(HashMap<String, String> names) {
        this.names = names;
    }

    public ArrayList<String> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<String> regions) {
        this.regions = regions;
    }

    @Override
    public int hashCode() {
        // The hash uses only cardUniqIdent, as equals does, and falls back to the identity hash
        // when it is null.
        return cardUniqIdent!=null?cardUniqIdent.hashCode():super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if( obj == null ) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // A String argument is compared directly with cardUniqIdent, so brand.equals("id") is true
        // for a brand with that string id.
        if (obj instanceof String) {
            return this.cardUniqIdent.equals((String)obj);
        }
        if (obj instanceof Brand) {
            return this.cardUniqIdent.equals(((Brand) obj).cardUniqIdent);
        }
        return false;
    }

    /**
     * Set from canBeBorrowed in JSON or from the canBorrow column in the database.
     */
    public boolean isCanBorrow() {
        return canBorrow;
    }
}
