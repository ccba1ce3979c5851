/*
 * Counts stored coupons that have not expired, plus the sum of their unseen flags, by running one
 * of three fixed SQL queries under a lock on Database.class. Each static method reads the single
 * aggregate row into a new CouponCount holder. The three methods differ only in which query they
 * run: all visible coupons, only coupons linked to a card, or only liked coupons.
 */
package com.midatia.data.coupons;

import com.midatia.db.Database;

import net.sqlcipher.Cursor;

public class CouponCount {
    /**
     * Counts coupons of any type that are linked through coupons_cards to a row in card. expireAt
     * is compared in milliseconds, because strftime('%s','now') gives seconds, so at a time of
     * 1000 s a coupon with expireAt 1,000,001 still counts.
     */
    private static final String QUERY_MY_CARDS = "SELECT  count(*) as count,  SUM(o.unseen) as unseen from coupons o  where  (o.expireAt>strftime('%s','now') *1000) and exists (select * from coupons_cards oc, card c where oc.cardHash = c.cardHash  and oc.coupons_hash=o.coupons_hash)";
    /**
     * CARD coupons count only when linked to a stored card, while coupons of every other type
     * count when they are unexpired. The type test uses the enum ordinal, so reordering
     * Coupon.CouponType changes which stored value matches.
     */
    private static final String QUERY = "SELECT  count(*) as count,  SUM(o.unseen) as unseen from coupons o  where  (o.expireAt>strftime('%s','now') *1000) and( (o.coupons_type == "+Coupon.CouponType.CARD.ordinal()+" and exists (select * from coupons_cards oc, card c where oc.cardHash = c.cardHash  and oc.coupons_hash=o.coupons_hash)) or (o.coupons_type!= "+Coupon.CouponType.CARD.ordinal()+"))";
    private static final String QUERY_FAVORITES = "SELECT  count(*) as count,  SUM(o.unseen) as unseen from coupons o  where  (o.expireAt>strftime('%s','now') *1000) and (o.liked==1)";

    /**
     * Both counts stay 0 when the cursor has no first row.
     */
    private int offerCount = 0;
    private int unviewedCount = 0;

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getUnviewedCount() {
        return unviewedCount;
    }

    public void setUnviewedCount(int unviewedCount) {
        this.unviewedCount = unviewedCount;
    }

    public static CouponCount getDataFromDb(){
        // Holding the Database.class lock keeps each query from running at the same time as other
        // code that locks the same class.
        synchronized (Database.class) {
            Cursor cursor = Database.getInstance().rawQuery(QUERY, null);
            CouponCount couponCount = new CouponCount();
            // An aggregate query without GROUP BY returns exactly one row. When no coupons match,
            // count is 0 and SUM(unseen) is NULL.
            if (cursor.moveToFirst()) {
                couponCount.offerCount = cursor.getInt(cursor.getColumnIndex("count"));
                couponCount.unviewedCount = cursor.getInt(cursor.getColumnIndex("unseen"));
            }
            cursor.close();
            return couponCount;
        }
    }


    /**
     * Counts unexpired coupons whose liked column equals 1, together with their unseen sum.
     */
    public static CouponCount getFavoritesFromDb(){
        synchronized (Database.class) {
            Cursor cursor = Database.getInstance().rawQuery(QUERY_FAVORITES, null);
            CouponCount couponCount = new CouponCount();
            if (cursor.moveToFirst()) {
                couponCount.offerCount = cursor.getInt(cursor.getColumnIndex("count"));
                couponCount.unviewedCount = cursor.getInt(cursor.getColumnIndex("unseen"));
            }
            cursor.close();
            return couponCount;
        }
    }

    /**
     * Counts every unexpired coupon linked to a stored card, whatever its type, unlike
     * getDataFromDb, which applies the card test only to the CARD type.
     */
    public static CouponCount getByMyCardsFromDb(){
        synchronized (Database.class) {
            Cursor cursor = Database.getInstance().rawQuery(QUERY_MY_CARDS, null);
            CouponCount couponCount = new CouponCount();
            if (cursor.moveToFirst()) {
                couponCount.offerCount = cursor.getInt(cursor.getColumnIndex("count"));
                couponCount.unviewedCount = cursor.getInt(cursor.getColumnIndex("unseen"));
            }
            cursor.close();
            return couponCount;
        }
    }

}
