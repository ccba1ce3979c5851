/*
 * Stores cashback offers in the CaschbacksOffers table and reads them back, translating between
 * Cashback objects and rows column by column. Every database access here holds the lock on
 * Database.class, so a full rewrite on the background thread does not interleave with the reads in
 * this class. updateInDB runs asynchronously and reports through DBUpdating. getFromDB and
 * getCashback run on the caller's thread.
 */
package com.midatia.data.cashbacks;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.midatia.db.Database;
import com.midatia.utils.CursorUtils;
import com.midatia.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashbackDatabaseHelper {
    private static final String TAG = "CashbackDatabaseHelper";

    /**
     * Starts a new thread on each call that empties the table and then inserts each offer; an
     * empty list leaves the table empty. updated() runs on that thread after the lock is released,
     * so a caller that touches views has to move back to the main thread.
     */
    public void updateInDB(final List<Cashback> cashbacks, DBUpdating dbUpdating) {
        Runnable cashbackUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing and inserting under one lock means getFromDB and getCashback see either
                // the old rows or the full new set, never a half-written table.
                synchronized (Database.class) {
                    Database db = Database.getInstance();
                    db.clearTable("CaschbacksOffers");
                    for (Cashback cashback : cashbacks) {
                        db.revriteAllTable("CaschbacksOffers", mapCashbackToContentValue(cashback));
                    }
                }
                Log.d(TAG, "updateInDB: all ok");
                dbUpdating.updated();
            }
        };
        Thread testThread = new Thread(cashbackUpdateRunnable, "CashbackUpdateThread");
        testThread.start();
    }

    public List<Cashback> getFromDB() {
        List<Cashback> cashbacks = new ArrayList<>();
        synchronized (Database.class) {
            Database db = Database.getInstance();
            // With no where clause every row is read, in whatever order the database returns them.
            Cursor cursor = db.getData("CaschbacksOffers", null, null);
            while (cursor.moveToNext()) {
                Cashback cashback = mapCursorToCashback(cursor);
                cashbacks.add(cashback);
            }
            cursor.close();
            return cashbacks;
        }
    }

    /**
     * Returns null when no row matches. If several rows share the hash, the last one read wins.
     */
    public Cashback getCashback(String hash) {
        Cashback cashback = null;
        synchronized (Database.class) {
            Database db = Database.getInstance();
            String whereReq = Utils.sqlWhereEquals("hash");
            String[] whereValue = new String[]{hash};
            Cursor cursor = db.getData("CaschbacksOffers", null, whereReq, whereValue);
            while (cursor.moveToNext()) {
                cashback = mapCursorToCashback(cursor);
            }
            cursor.close();
            return cashback;
        }
    }

    private ContentValues mapCashbackToContentValue(Cashback cashback) {
        ContentValues cvs = new ContentValues();
        cvs.put("hash", cashback.getHash());
        cvs.put("adult_only", cashback.getAdultOnly());
        cvs.put("commission", cashback.getCommission());
        cvs.put("description", cashback.getDescription());
        // A null expiry leaves the column unset in the row, and the reader below checks for SQL
        // NULL before making a Date. A set expiry is stored as epoch milliseconds.
        if (cashback.getExpiring() != null) {
            cvs.put("expiring", cashback.getExpiring().getTime());
        }
        // Only the first image map is stored: its "image_path" goes to image and its
        // "image_path_v2" goes to small_image. Any later maps are dropped.
        if(!cashback.getImages().isEmpty()) {
            cvs.put("image", cashback.getImages().get(0).get("image_path"));
            cvs.put("small_image", cashback.getImages().get(0).get("image_path_v2"));
        }
        cvs.put("name", cashback.getName());
        cvs.put("type", cashback.getType());
        cvs.put("nuance", cashback.getNuance());
        cvs.put("comm_type",cashback.getTypeOfComission());
        cvs.put("shop_logo",cashback.getShopLogo());
        cvs.put("comission_icon",cashback.getComissionIcon());
        cvs.put("coupon_cost",cashback.getCouponCost());
        return cvs;
    }

    private Cashback mapCursorToCashback(Cursor cursor) {
        final Cashback.Builder builder = new Cashback.Builder();
        builder.adultOnly(CursorUtils.getIntFromCursor(cursor, "adult_only"));
        builder.commission(CursorUtils.getStringFromCursor(cursor, "commission"));
        builder.description(CursorUtils.getStringFromCursor(cursor, "description"));
        // The long is read before the null check, but a Date is built only when the column holds a
        // value, so a missing expiry stays null.
        Long timeStamp = CursorUtils.getLongFromCursor(cursor, "expiring");
        if(!cursor.isNull(cursor.getColumnIndex("expiring"))) {
            builder.expiring(new Date(timeStamp));
        }
        builder.hash(CursorUtils.getStringFromCursor(cursor, "hash"));
        String image = CursorUtils.getStringFromCursor(cursor, "image");
        String smallImage = CursorUtils.getStringFromCursor(cursor, "small_image");
        // Rebuilds the one-entry image list written above. A null image gives an empty list, so
        // getImages() is not null for rows read here, and a row saved from an empty list comes
        // back empty.
        if (image != null) {
            List<Map<String, String>> list = new ArrayList<>();
            Map<String, String> images = new HashMap<>();
            images.put("image_path", image);
            images.put("image_path_v2", smallImage);
            list.add(images);
            builder.images(list);
        } else {
            builder.images(new ArrayList<>());
        }

        builder.name(CursorUtils.getStringFromCursor(cursor, "name"));
        builder.nuance(CursorUtils.getStringFromCursor(cursor, "nuance"));
        builder.type(CursorUtils.getStringFromCursor(cursor, "type"));
        builder.commissionType(CursorUtils.getStringFromCursor(cursor, "comm_type"));
        builder.shopLogo(CursorUtils.getStringFromCursor(cursor, "shop_logo"));
        builder.comissionIcon(CursorUtils.getStringFromCursor(cursor, "comission_icon"));
        builder.couponCost(CursorUtils.getIntFromCursor(cursor, "coupon_cost"));
        return builder.build();
    }

    public interface DBUpdating {
        void updated();
    }
}
