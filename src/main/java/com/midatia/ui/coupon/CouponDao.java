/*
 * Stores cashback coupons in the COUPON table of the shared Database and reads them back as
 * CouponCashback objects for the coupon screens. Writes go through getContentValues, which maps
 * each field to its column. Reads all end in readEntity, which rebuilds one object per cursor row.
 * Every query and write locks on the Database class and closes its cursor before leaving the lock.
 * Times are compared in seconds, so queries turn the millisecond clock into epoch seconds and a
 * point seven days ahead to split coupons into expiring, active, not activated and outdated
 * groups.
 */
package com.midatia.ui.coupon;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import android.util.Pair;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.db.Database;
import com.midatia.utils.CursorUtils;
import com.midatia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CouponDao {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();

    private static final String TABLENAME = "COUPON";
    private static final String HASH = "hash";
    private static final String IMAGE_PATH = "image_path";
    private static final String IMAGE_PATH_V2 = "image_path_v2";
    private static final String IMAGE_URL = "image_url";
    private static final String OFFER_HASH = "offer_hash";
    private static final String OFFER_LOGO = "offer_logo";
    private static final String SHOP_NAME = "shop_name";
    private static final String SHOP_ADDRESS = "shop_address";
    private static final String LOGO = "logo";
    private static final String TYPE = "type";
    private static final String NAME = "name";
    private static final String STATUS = "status";
    private static final String COST = "cost";
    private static final String NEED = "need";
    private static final String CREATED_TIME = "created_time";
    private static final String UPDATED_TIME = "updated_time";
    private static final String EXPIRED_TIME = "expired_time";
    private static final String USED_TIME = "used_time";
    private static final String QR_DATA = "qr_data";

    /**
     * Column order here is the order SELECT * returns, and readEntity tests nulls by these
     * positions (hash at 0 through qr_data at 18). A new or moved column must be matched there and
     * in the queries that list columns explicitly. hash is the primary key and cannot be null.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS COUPON (" +
            HASH + " text primary key not null, " +
            IMAGE_PATH + " text, " +
            IMAGE_PATH_V2 + " text, " +
            IMAGE_URL + " text, " +
            OFFER_HASH + " text, " +
            OFFER_LOGO + " text, " +
            SHOP_NAME + " text, " +
            SHOP_ADDRESS + " text, " +
            LOGO + " text, " +
            TYPE + " text, " +
            NAME + " text, " +
            STATUS + " text, " +
            COST + " integer, " +
            NEED + " integer, " +
            CREATED_TIME + " integer, " +
            UPDATED_TIME + " integer, " +
            EXPIRED_TIME + " integer, " +
            USED_TIME + " integer, " +
            QR_DATA + " text" +");";

    public void insertOrUpdate(CouponCashback couponCashback) {
        // Writes a single coupon without clearing the other rows.
        insert(couponCashback);
    }

    /**
     * Replaces the whole table with the given list: the table is cleared first, so an empty list
     * leaves it empty.
     */
    public void insertOrUpdate(List<CouponCashback> couponCashback) {
        // Clearing and refilling happen under one lock, so other DAO calls locking on
        // Database.class see either the old rows or the full new set, not a half-filled table.
        synchronized (Database.class) {
            Database database = Database.getInstance();
            database.clearTable(TABLENAME);
            for (CouponCashback couponCashback1 : couponCashback) {
                database.insertOrUpdate(TABLENAME, getContentValues(couponCashback1));
            }
        }

        Log.d(TAG, "insert: list entity");
    }

    public List<CouponCashback> select() {
        List<CouponCashback> result = new ArrayList<>();
        synchronized (Database.class) {
            Database database = Database.getInstance();
            // Status is sorted as text, then oldest created first within each status.
            String orderBy = STATUS + " ASC, " + CREATED_TIME + " ASC";
            Cursor cursor = database.getData(TABLENAME, null, null, null, orderBy);
            // Each row becomes one object, and the cursor is closed before the lock is released.
            while (cursor.moveToNext()) {
                result.add(readEntity(cursor));
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the active and not activated coupons with a parallel list of group numbers, where
     * types.get(i) belongs to data.get(i).
     */
    public Pair<List<Object>, List<Integer>> selectAllCoupons() {
        String[] whereArgs = null;
        List<Object> data = new ArrayList<>();
        List<Integer> types = new ArrayList<>();

        // Expiry times are stored in seconds, so now and the point one week later are in seconds
        // too; for now = 1,000,000 the window ends at 1,604,800.
        long now = System.currentTimeMillis() / 1000L;
        long week = now + (7 * 24 * 60 * 60);
        // The CASE takes the first matching branch. Activated coupons expiring from now to a week
        // ahead, inclusive, get 1; activated ones expiring later or never get 2; activated or not
        // activated ones already past expiry get 7 and are filtered out; remaining not activated
        // ones get 3. With now = 1,000,000, an activated coupon expiring at 1,604,800 gets 1, at
        // 1,604,801 gets 2, and at 999,999 gets 7. Within each group, rows sort by expiry,
        // creation or update time.
        String sql = "SELECT "
                + " * "
                + ", case "
                + " WHEN status ==  \"activated\" AND expired_time BETWEEN ? AND ? THEN 1 "
                + "when status ==  \"activated\" AND ( expired_time > ? OR expired_time is null) THEN 2 "
                + "when (status ==  \"activated\" OR status == \"not_activated\") AND expired_time is not null AND expired_time < ? THEN 7 "
                + "when status == \"not_activated\" then 3 end as coupon_type FROM COUPON WHERE (status == \"activated\" OR status == \"not_activated\") AND coupon_type != 7 ORDER BY " +
                "coupon_type, CASE " +
                "WHEN coupon_type == 1 AND status == \"activated\" THEN expired_time " +
                "WHEN coupon_type == 2 AND status == \"activated\" THEN created_time " +
                "WHEN coupon_type == 3 AND status == \"not_activated\" THEN updated_time " +
                "END ASC ";

        // Arguments fill the four placeholders in order: now and week for BETWEEN, week for the
        // later-expiry test, and now for the already-expired test.
        whereArgs = new String[4];

        whereArgs[0] = String.valueOf(now);
        whereArgs[1] = String.valueOf(week);
        whereArgs[2] = String.valueOf(week);
        whereArgs[3] = String.valueOf(now);

        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.rawQuery(sql, whereArgs);
            while (cursor.moveToNext()) {
                data.add(readEntity(cursor));
                // coupon_type sits after the 19 table columns, at index 19, so it is read by name;
                // readEntity only uses indices 0 to 18.
                int typeIndex = cursor.getColumnIndex("coupon_type");
                types.add(cursor.isNull(typeIndex) ? null : CursorUtils.getIntFromCursor(cursor, "coupon_type"));
            }
            cursor.close();
        }

        return new Pair<List<Object>, List<Integer>>(data, types);
    }

    /**
     * Activated coupons expiring within the next seven days, soonest first, each tagged ColumnA in
     * the parallel list; this matches group 1 of selectAllCoupons.
     */
    public Pair<List<Object>, List<String>> selectCouponsExpire() {
        String whereClause = null;
        String[] whereArgs = null;
        List<Object> data = new ArrayList<>();
        List<String> columnTypes = new ArrayList<>();

        // The first argument fills the status comparison built by Utils.sqlWhereEquals, and the
        // two times bound the expiry range inclusively.
        whereClause = Utils.sqlWhereEquals(STATUS) + " AND " + EXPIRED_TIME + " BETWEEN ? AND ?";
        long now = System.currentTimeMillis() / 1000L;
        long week = now + (7 * 24 * 60 * 60);
        whereArgs = new String[3];
        whereArgs[0] = "activated";
        whereArgs[1] = String.valueOf(now);
        whereArgs[2] = String.valueOf(week);

        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.getData(TABLENAME, null, whereClause, whereArgs, EXPIRED_TIME);
            while (cursor.moveToNext()) {
                data.add(readEntity(cursor));
                columnTypes.add("ColumnA");
            }
            cursor.close();
        }

        return new Pair<List<Object>, List<String>>(data, columnTypes);
    }

    /**
     * Activated coupons expiring strictly more than seven days from now, oldest created first,
     * each tagged ColumnB. Rows with a null expired_time do not satisfy the comparison, so they
     * are not returned here, unlike group 2 of selectAllCoupons.
     */
    public Pair<List<Object>, List<String>> selectCouponsActivated() {
        String whereClause = null;
        String[] whereArgs = null;
        List<Object> data = new ArrayList<>();
        List<String> columnTypes = new ArrayList<>();

        whereClause = Utils.sqlWhereEquals(STATUS) + " AND " + EXPIRED_TIME + " > ?";
        long now = System.currentTimeMillis() / 1000L;
        // now is only needed to compute the seven-day limit.
        long week = now + (7 * 24 * 60 * 60);
        whereArgs = new String[2];
        whereArgs[0] = "activated";
        whereArgs[1] = String.valueOf(week);

        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.getData(TABLENAME, null, whereClause, whereArgs, CREATED_TIME);
            while (cursor.moveToNext()) {
                data.add(readEntity(cursor));
                columnTypes.add("ColumnB");
            }
            cursor.close();
        }

        return new Pair<List<Object>, List<String>>(data, columnTypes);
    }

    /**
     * All not activated coupons, ordered by update time and tagged ColumnC; expiry is not checked,
     * so expired ones are included.
     */
    public Pair<List<Object>, List<String>> selectCouponsNotActivated() {
        String whereClause = null;
        String[] whereArgs = null;
        List<Object> data = new ArrayList<>();
        List<String> columnTypes = new ArrayList<>();

        whereClause = Utils.sqlWhereEquals(STATUS);
        whereArgs = new String[1];
        whereArgs[0] = "not_activated";

        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.getData(TABLENAME, null, whereClause, whereArgs, UPDATED_TIME);
            while (cursor.moveToNext()) {
                data.add(readEntity(cursor));
                columnTypes.add("ColumnC");
            }
            cursor.close();
        }

        return new Pair<List<Object>, List<String>>(data, columnTypes);
    }

    /**
     * Coupons that are used or expired, or whose expiry time has passed, with the latest event
     * first.
     */
    public List<CouponCashback> selectOutdatedCoupons() {
        String sql = null;
        String[] whereArgs = null;
        List<CouponCashback> data = new ArrayList<>();

        long now = System.currentTimeMillis() / 1000L;
        // Columns are listed in table order so readEntity's positions still line up. At index 11
        // the stored status is replaced by a CASE aliased status. Activated or not activated
        // coupons whose expired_time is before now therefore come back with status expired, while
        // their row in the table stays unchanged.
        sql = String.format("SELECT %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s",
                HASH,
                IMAGE_PATH,
                IMAGE_PATH_V2,
                IMAGE_URL,
                OFFER_HASH,
                OFFER_LOGO,
                SHOP_NAME,
                SHOP_ADDRESS,
                LOGO,
                TYPE,
                NAME,
                "case when (status ==  \"activated\" OR status == \"not_activated\")  AND expired_time is not null AND expired_time < ?  then \"expired\" else status end as status",
                COST,
                NEED,
                CREATED_TIME,
                UPDATED_TIME,
                EXPIRED_TIME,
                USED_TIME,
                QR_DATA)
                + ", case  when status == \"used\" then used_time when status == \"expired\" OR status == \"activated\" OR status == \"not_activated\" then expired_time end as sort_field FROM COUPON WHERE status == \"used\" OR status == \"expired\" OR expired_time < ? ORDER BY sort_field DESC";

        // Both placeholders get the same now: one for the status rewrite, one for the WHERE test.
        // sort_field, added after the 19 columns, orders used coupons by used_time and expired,
        // activated or not activated ones by expired_time, latest first. For example, a coupon
        // used at 900 sorts before one that expired at 800.
        whereArgs = new String[2];
        whereArgs[0] = String.valueOf(now);
        whereArgs[1] = String.valueOf(now);

        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.rawQuery(sql, whereArgs);
            while (cursor.moveToNext()) {
                data.add(readEntity(cursor));
            }
            cursor.close();
        }

        return data;
    }

    /**
     * Counts coupons that have not expired (expiry after now, or no expiry), split by status; the
     * pair is (not activated, activated).
     */
    public Pair<Integer,Integer> selectActivatedAndNotActivatedCouponsCount() {
        String sql = null;
        String[] whereArgs = null;
        long now = System.currentTimeMillis() / 1000L;

        // count() skips NULLs, and each CASE yields a value only when the status matches, so each
        // column counts just its status. With three rows (not activated expiring later, activated
        // with no expiry, activated already expired), the WHERE drops the third and the result is
        // 1 and 1.
        sql = "select "
                + "count(case when status == \"not_activated\" then \"\" end) as not_activated, "
                + " count(case when status == \"activated\" then \"\" end) as activated "
                + "from COUPON where ( expired_time is not null and expired_time > ? ) or expired_time is null ";

        whereArgs = new String[1];
        whereArgs[0] = String.valueOf(now);

        Integer notActivated = 0, activated = 0;
        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.rawQuery(sql, whereArgs);
            // An aggregate query without GROUP BY returns exactly one row, so the loop runs once
            // and the zero defaults only stand if no row is read.
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("not_activated");
                notActivated = cursor.isNull(index)? null : CursorUtils.getIntFromCursor(cursor, "not_activated");
                index = cursor.getColumnIndex("activated");
                activated = cursor.isNull(index)? null : CursorUtils.getIntFromCursor(cursor, "activated");
            }
            cursor.close();
        }

        return new Pair<>(notActivated, activated);
    }

    /**
     * Builds a coupon from the current row. Null checks use column positions while values are read
     * by name through CursorUtils, so a query's first 19 columns must be the table columns in
     * CREATE_TABLE order. Null columns become null fields, not default values.
     */
    private CouponCashback readEntity(Cursor cursor) {
        return new CouponCashback(
                cursor.isNull(0)? null : CursorUtils.getStringFromCursor(cursor, HASH),
                cursor.isNull(1)? null : CursorUtils.getStringFromCursor(cursor, IMAGE_PATH),
                cursor.isNull(2)? null : CursorUtils.getStringFromCursor(cursor, IMAGE_PATH_V2),
                cursor.isNull(3)? null : CursorUtils.getStringFromCursor(cursor, IMAGE_URL),
                cursor.isNull(4)? null : CursorUtils.getStringFromCursor(cursor, OFFER_HASH),
                cursor.isNull(5)? null : CursorUtils.getStringFromCursor(cursor, OFFER_LOGO),
                cursor.isNull(6)? null : CursorUtils.getStringFromCursor(cursor, SHOP_NAME),
                cursor.isNull(7)? null : CursorUtils.getStringFromCursor(cursor, SHOP_ADDRESS),
                cursor.isNull(8)? null : CursorUtils.getStringFromCursor(cursor, LOGO),
                cursor.isNull(9)? null : CursorUtils.getStringFromCursor(cursor, TYPE),
                cursor.isNull(10)? null : CursorUtils.getStringFromCursor(cursor, NAME),
                cursor.isNull(11)? null : CursorUtils.getStringFromCursor(cursor, STATUS),
                cursor.isNull(12)? null : CursorUtils.getIntFromCursor(cursor, COST),
                cursor.isNull(13)? null : CursorUtils.getIntFromCursor(cursor, NEED),
                cursor.isNull(14)? null : CursorUtils.getLongFromCursor(cursor, CREATED_TIME),
                cursor.isNull(15)? null : CursorUtils.getLongFromCursor(cursor, UPDATED_TIME),
                cursor.isNull(16)? null : CursorUtils.getLongFromCursor(cursor, EXPIRED_TIME),
                cursor.isNull(17)? null : CursorUtils.getLongFromCursor(cursor, USED_TIME),
                cursor.isNull(18)? null : CursorUtils.getStringFromCursor(cursor, QR_DATA)
        );
    }

    /**
     * Same mapping as the constructor form, but fills an existing object through its setters.
     */
    private void readEntity(Cursor cursor, CouponCashback entity) {
        entity.setHash(cursor.isNull(0)? null : CursorUtils.getStringFromCursor(cursor, HASH));
        entity.setImagePath(cursor.isNull(1)? null : CursorUtils.getStringFromCursor(cursor, IMAGE_PATH));
        entity.setImagePathV2(cursor.isNull(2)? null : CursorUtils.getStringFromCursor(cursor, IMAGE_PATH_V2));
        entity.setImageUrl(cursor.isNull(3)? null : CursorUtils.getStringFromCursor(cursor, IMAGE_URL));
        entity.setOfferHash(cursor.isNull(4)? null : CursorUtils.getStringFromCursor(cursor, OFFER_HASH));
        entity.setOfferLogo(cursor.isNull(5)? null : CursorUtils.getStringFromCursor(cursor, OFFER_LOGO));
        entity.setShopName(cursor.isNull(6)? null : CursorUtils.getStringFromCursor(cursor, SHOP_NAME));
        entity.setShopAddress(cursor.isNull(7)? null : CursorUtils.getStringFromCursor(cursor, SHOP_ADDRESS));
        entity.setLogo(cursor.isNull(8)? null : CursorUtils.getStringFromCursor(cursor, LOGO));
        entity.setType(cursor.isNull(9)? null : CursorUtils.getStringFromCursor(cursor, TYPE));
        entity.setName(cursor.isNull(10)? null : CursorUtils.getStringFromCursor(cursor, NAME));
        entity.setStatus(cursor.isNull(11)? null : CursorUtils.getStringFromCursor(cursor, STATUS));
        entity.setCost(cursor.isNull(12)? null : CursorUtils.getIntFromCursor(cursor, COST));
        entity.setNeed(cursor.isNull(13)? null : CursorUtils.getIntFromCursor(cursor, NEED));
        entity.setCreatedTime(cursor.isNull(14)? null : CursorUtils.getLongFromCursor(cursor, CREATED_TIME));
        entity.setUpdatedTime(cursor.isNull(15)? null : CursorUtils.getLongFromCursor(cursor, UPDATED_TIME));
        entity.setExpiredTime(cursor.isNull(16)? null : CursorUtils.getLongFromCursor(cursor, EXPIRED_TIME));
        entity.setUsedTime(cursor.isNull(17)? null : CursorUtils.getLongFromCursor(cursor, USED_TIME));
        entity.setQrData(cursor.isNull(18)? null : CursorUtils.getStringFromCursor(cursor, QR_DATA));
    }

    /**
     * Single-row write under the shared lock; how an existing hash is handled is left to
     * Database.insertOrUpdate.
     */
    private void insert(CouponCashback coupon) {
        synchronized (Database.class) {
            Database database = Database.getInstance();
            database.insertOrUpdate(TABLENAME, getContentValues(coupon));
        }

        Log.d(TAG, "insert: entity");
    }

    /**
     * Puts every column, including nulls from the getters, so a write sets all 19 columns of the
     * row.
     */
    private ContentValues getContentValues(CouponCashback entity) {
        ContentValues values = new ContentValues();
        values.put(HASH, entity.getHash());
        values.put(IMAGE_PATH, entity.getImagePath());
        values.put(IMAGE_PATH_V2, entity.getImagePathV2());
        values.put(IMAGE_URL, entity.getImageUrl());
        values.put(OFFER_HASH, entity.getOfferHash());
        values.put(OFFER_LOGO, entity.getOfferLogo());
        values.put(SHOP_NAME, entity.getShopName());
        values.put(SHOP_ADDRESS, entity.getShopAddress());
        values.put(LOGO, entity.getLogo());
        values.put(TYPE, entity.getType());
        values.put(NAME, entity.getName());
        values.put(STATUS, entity.getStatus());
        values.put(COST, entity.getCost());
        values.put(NEED, entity.getNeed());
        values.put(CREATED_TIME, entity.getCreatedTime());
        values.put(UPDATED_TIME, entity.getUpdatedTime());
        values.put(EXPIRED_TIME, entity.getExpiredTime());
        values.put(USED_TIME, entity.getUsedTime());
        values.put(QR_DATA, entity.getQrData());
        return values;
    }
}
