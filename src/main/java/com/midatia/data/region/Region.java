/*
 * Keeps one process-wide map of regions keyed by id. The map is filled either from the
 * RegionsCountries and RegionsNames database tables or from a JSON object. In the JSON case the
 * tables are rewritten on a background thread and the selected regions go to Preferences. Both
 * loaders hold the sync lock, replace the map with a fresh synchronized HashMap, and fill it
 * through getRegionById, so rows that share an id collect into one Region. invalidateMap drops the
 * map so that the next user has to load again.
 */
package com.midatia.data.region;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midatia.common.localisation.LocaleHelper;
import com.midatia.db.Database;
import com.midatia.db.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

public class Region {

    private static final String TAG = Region.class.getSimpleName();

    public static final String DEFAULT_REGION = "OT";

    /**
     * Null means not loaded, invalidated, nothing stored, or a failed JSON load; getRegionById
     * dereferences it, so a loader must set it first.
     */
    private static volatile Map<String, Region> map = null;
    private static final Object sync = new Object();

    /**
     * Returns the registered region for id, or creates an empty one and registers it. For example,
     * RegionsCountries rows (X, A) and (X, B) end up as one Region X with country codes A and B.
     */
    public static Region getRegionById(String id) {
        Region r;
        if (map.containsKey(id)) {
            r = map.get(id);
        } else {
            r = new Region();
            r.id = id;
            map.put(id, r);
        }
        return r;
    }

    public static Map<String, Region> loadFromDb() {
        synchronized (sync) {
            // The new map is published before it is filled, so readers of map during a load see a
            // partly built map.
            map = Collections.synchronizedMap(new HashMap<>());
            Cursor cursor = null;
            Cursor namesCursor = null;
            // Database.class is the same lock the updateInDb thread takes, so this read cannot
            // interleave with its delete-and-reinsert transaction.
            synchronized (Database.class) {
                Database db = Database.getInstance();
                try {
                    // Countries are read first and names second; a region appears if its id occurs
                    // in either table.
                    cursor = db.getData("RegionsCountries", null, null);
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("RegionId"));
                        String countryCode = cursor.getString(cursor.getColumnIndex("country"));

                        Region region = Region.getRegionById(id);
                        region.countryCodes.add(countryCode);
                    }

                    namesCursor = db.getData("RegionsNames", null, null);
                    while (namesCursor.moveToNext()) {
                        String id = namesCursor.getString(namesCursor.getColumnIndex("RegionId"));
                        String lang = namesCursor.getString(namesCursor.getColumnIndex("language"));
                        String name = namesCursor.getString(namesCursor.getColumnIndex("name"));

                        Region region = Region.getRegionById(id);
                        region.titles.put(lang, name);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (namesCursor != null) {
                        namesCursor.close();
                    }
                }
            }
            // When neither table has rows, null is returned instead of an empty map, and
            // RegionData.loadAll turns that into an empty list.
            if (Region.map.size() == 0) {
                map = null;
            }

            return map;
        }
    }

    public static void invalidateMap() {
        synchronized (sync) {
            Region.map = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof Region)) return false;
        // Equality is by id alone, which lets list lookups such as selected.contains in
        // RegionData.loadAll match regions built by different loads.
        return ((Region) o).id.equals(this.id);
    }

    /**
     * Reads the whole regions.json asset into a buffer sized by available() and decodes it as
     * UTF-8; returns null on IOException.
     */
    private static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("regions.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        Log.e("data", json);
        return json;

    }

    /**
     * Expects a "regions" array whose items have "id", a "title" object mapping language to name,
     * an optional "countryCodes" array and a required "is_selected" boolean. Language keys and
     * country codes are upper-cased before storing.
     */
    public static Map<String, Region> loadAndSaveRegionsFromJson(JSONObject json) throws Exception{
        synchronized (sync) {
            map = Collections.synchronizedMap(new HashMap<>());

            final List<Region> selectedRegions = new ArrayList<>();


            try {
                JSONArray regionsListItemJson = json.getJSONArray("regions");
                for (int i=0; i<regionsListItemJson.length(); i++) {

                    JSONObject rc = regionsListItemJson.getJSONObject(i);

                    Region r = new Region();
                    r.id = rc.getString("id");

                    JSONObject title = rc.getJSONObject("title");
                    for (Iterator<String> it2 = title.keys(); it2.hasNext(); ) {
                        String lang = it2.next();
                        String t = title.getString(lang);
                        r.titles.put(lang.toUpperCase(), t);
                    }

                    // optJSONArray returns null for a missing key, which leaves the region with an
                    // empty country set.
                    JSONArray countryCodes = rc.optJSONArray("countryCodes");
                    if (countryCodes != null) {
                        for (int j=0; j<countryCodes.length(); j++) {
                            String cc = countryCodes.getString(j);
                            r.countryCodes.add(cc.toUpperCase());
                        }
                    }
                    Region.map.put(r.id, r);

                    // getBoolean throws when "is_selected" is absent or not boolean, and that
                    // aborts the whole load through the catch below.
                    boolean isSelected = rc.getBoolean("is_selected");
                    if (isSelected) {
                        selectedRegions.add(r);
                    }
                }

                // updateInDb only starts a thread, so the tables may not be rewritten yet when
                // this method returns; Preferences gets its own copy of the selected list.
                updateInDb(map);
                Preferences.setSelectedCountries(new ArrayList<>(selectedRegions));
            } catch (Exception e) {
                Log.e(TAG, "Error in JSON!!!", e);
                Region.map = null;
                throw e;
            }
            System.out.println("REGIONS: loadAndSaveRegionsFromJson" + map.toString());
            return Region.map;
        }
    }

    /**
     * Replaces both tables with the given regions inside one transaction on a thread named
     * "updateRegion". If any statement throws, the error is only logged and
     * setTransactionSuccessful is skipped before endTransaction.
     */
    private static void updateInDb(final Map<String, Region> regions) throws Exception {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Database.class) {
                    Database db = Database.getInstance();

                    ContentValues cv = new ContentValues();

                    db.beginTransaction();
                    try {
                        db.deleteData("RegionsNames", null);
                        db.deleteData("RegionsCountries", null);

                        for (Region r: regions.values()) {
                            // The single ContentValues is reused. Clearing and re-putting RegionId
                            // per region means each RegionsNames row carries RegionId, language
                            // and name, with language and name overwritten per title.
                            cv.clear();
                            cv.put("RegionId", r.getId());

                            for (HashMap.Entry<String, String> h: r.titles.entrySet()) {
                                cv.put("language", h.getKey());
                                cv.put("name", h.getValue());

                                db.insertData("RegionsNames", cv);
                            }

                            // This second clear removes language and name, so RegionsCountries
                            // rows hold only RegionId and country.
                            cv.clear();
                            cv.put("RegionId", r.getId());

                            for (String cc: r.countryCodes) {
                                cv.put("country", cc);

                                db.insertData("RegionsCountries", cv);
                            }
                        }

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Log.e(TAG, "updateInDb: region", e);
                    }
                    finally {
                        db.endTransaction();
                    }
                }
            }
        }, "updateRegion");
        t.start();
    }

    private String id;
    /**
     * Maps a language key to the display name; JSON loads store upper-cased keys.
     */
    private HashMap<String, String> titles = new HashMap<>();
    private HashSet<String> countryCodes = new HashSet<>();

    private Region() {

    }

    public String getId() {
        return id;
    }

    public HashMap<String, String> getTitles(){
        return this.titles;
    }

    /**
     * Looks up the title under the current locale's language code. When that key is missing, for
     * example titles {EN=...} and a code not among the keys, it returns the id instead.
     */
    public String getTitle() {
        String language = LocaleHelper.getCurrentLocale().getLangCode();
        String lTitle = this.titles.get(language);
        System.out.println("REGIONS: getTitles" + titles.toString());
        return lTitle == null ? this.getId() : lTitle;
    }

    public Set<String> getCountryCodes() {
        return countryCodes;
    }

    /**
     * A region counts as empty when it has no titles or an empty or null id. A region with an id
     * but no titles is therefore empty.
     */
    public static boolean isEmpty(Region region) {
        if (region.titles == null || region.titles.size() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(region.id)) {
            return true;
        }
        return false;
    }
}
