/*
 * Maps one coupon category between Gson-annotated fields, the SQLCipher database and the UI list.
 * Rows are read from the "COUPON_CATCOUNTS" source through fromCursor, while updateCategory and
 * deleteCategory write to the "categories" table. Each database access runs inside synchronized
 * (Database.class), so it is serialized with the other coupon classes that lock on the same class.
 * getCategoriesWithSpecCats builds on getCategories by counting rows in the "coupons" table and
 * pushing synthetic categories with negative orders onto the front of the stored, order-sorted
 * list.
 */
package com.midatia.data.coupons;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.db.Database;
import com.midatia.utils.Utils;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public class CategoriesData {

    private static final String TAG = CategoriesData.class.getSimpleName();

    /**
     * Column set shared by getCategory and getCategories; fromCursor looks columns up by name, so
     * the order here does not matter, but each name fromCursor reads must be listed.
     */
    private static final String[] columns = {"cats_hash", "cats_name", "cats_itemscount", "cats_logo", "cats_color", "cats_order"};

    @SerializedName("itemsCount")
    private int itemsCount;
    @SerializedName("logoImage")
    private String logoImage;
    /**
     * Not written by updateCategory and not read by fromCursor; in this file it is set only on the
     * synthetic categories built in getCategoriesWithSpecCats, which use a resource drawable
     * instead of a logo URL.
     */
    @SerializedName("imageDrawable")
    private Drawable imageDrawable = null;
    @SerializedName("cellColor")
    private int cellColor;
    @SerializedName("name")
    private String name;
    @SerializedName("hash")
    private String hash;
    @SerializedName("order")
    private int order;
    /**
     * fromCursor never sets the type, so every category loaded from the database keeps REGULAR;
     * only the synthetic entries get SPECIALS, BYCARD or ALL.
     */
    @SerializedName("categoryType")
    private Const.Category.Type type = Const.Category.Type.REGULAR;

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int count) {
        this.itemsCount = count;
    }

    public String getLogoImage() {
        return this.logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setLogoImageDrawable(Drawable image) {
        imageDrawable = image;
    }

    public Drawable getLogoImageDrawable() {
        return imageDrawable;
    }

    public int getCellColor() {
        return cellColor;
    }

    public void setCellColor(int cellColor) {
        this.cellColor = cellColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Upserts this category and returns true only when the write reports a positive row id or
     * affected-row count. An update that matches nothing returns 0, and any exception from the
     * write or the image load returns false.
     */
    public boolean updateCategory() {
        ContentValues values = new ContentValues();
        values.put("cats_hash", hash);
        values.put("cats_name", name);
        values.put("cats_itemscount", itemsCount);
        values.put("cats_logo", logoImage);
        values.put("cats_color", cellColor);
        values.put("cats_order", order);
        // The existence check reads "COUPON_CATCOUNTS" and takes the Database lock on its own
        // before the write block below takes it again.
        CategoriesData cat = CategoriesData.getCategory(this.hash);

        int rowId = 0;

        try {
            synchronized (Database.class) {
                Database db = Database.getInstance();
                if (cat == null) {
                    try {
                        // If the insert throws, the row whose cats_name equals this name is
                        // updated instead. That overwrites the stored cats_hash and the other
                        // columns with this object's values.
                        rowId = (int) db.insertData("categories", values);
                    } catch (Exception e) {
                        rowId = db.updateData("categories", values, "cats_name=?", new String[] { this.name });
                    }
                } else {
                    rowId = db.updateData("categories", values, "cats_hash=?", new String[]{this.hash});
                }
            }

            // The logo is reloaded only for a category that was not stored yet, or when its logo
            // URL differs from the stored one.
            if (cat == null || !cat.logoImage.equals(this.logoImage)) {
                BitmapCache.getInstance().loadImage(logoImage, false, false, false);
            }

        } catch (Exception e) {
            Log.e(TAG, "error updating categories!", e);
            return false;
        }

        return rowId > 0;
    }

    /*
     * удалить СВОЮ категорию из БД
     */
    public void deleteCategory() {
        // Removes the rows in "categories" whose cats_hash equals this object's hash. Missing rows
        // are not reported.
        synchronized (Database.class) {
            Database.getInstance().deleteData("categories", "cats_hash", this.hash);
        }
    }

    /**
     * Reads the cursor's current row by column name and leaves imageDrawable as null and type as
     * REGULAR.
     */
    private static CategoriesData fromCursor(Cursor cursor) {
        CategoriesData obj = new CategoriesData();
        obj.setHash(cursor.getString(cursor.getColumnIndex("cats_hash")));
        obj.setName(cursor.getString(cursor.getColumnIndex("cats_name")));
        obj.setLogoImage(cursor.getString(cursor.getColumnIndex("cats_logo")));
        obj.setCellColor(cursor.getInt(cursor.getColumnIndex("cats_color")));
        obj.setItemsCount(cursor.getInt(cursor.getColumnIndex("cats_itemscount")));
        obj.setOrder(cursor.getInt(cursor.getColumnIndex("cats_order")));
        return obj;
    }

    /*
     * получить категорию из БД
     */
    public static CategoriesData getCategory(String hash) {
        // Returns the first matching row, or null when there is none or when the query throws (the
        // error is logged). The cursor is closed in every case.
        CategoriesData obj = null;
        synchronized (Database.class) {
            Database db = Database.getInstance();
            Cursor cursor = null;
            try {
                cursor = db.getData("COUPON_CATCOUNTS", columns, "cats_hash=?", hash);
                if (cursor.moveToFirst()) {
                    obj = fromCursor(cursor);
                }
            } catch (Exception e) {
                Log.e(TAG, "error getting categories!", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return obj;
    }

    /*
     * получить список категорий из БД
     */
    public static List<CategoriesData> getCategories() {
        // Returns the categories sorted by cats_order, an empty list when there are no rows, or
        // null if the query throws before the list is created.
        List<CategoriesData> objList = null;
        synchronized (Database.class) {
            Database db = Database.getInstance();
            Cursor cursor = null;
            try {
                cursor = db.getData("COUPON_CATCOUNTS", columns, (String)null, (String)null, "cats_order");
                objList = new ArrayList<CategoriesData>(cursor.getCount());
                CategoriesData obj;
                while (cursor.moveToNext()) {
                    obj = fromCursor(cursor);
                    objList.add(obj);
                }
            } catch (Exception e) {
                Log.e(TAG, "error getting categories!", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return objList;
    }

    /**
     * Each synthetic category is inserted at index 0, so the last one added ends up first.
     * Example: with all three counts above zero and stored categories A and B, the result is [all
     * (-3), my cards (-2), specials (-1), A, B], so the orders match the positions. A category
     * whose count is zero is left out.
     */
    public static List<CategoriesData> getCategoriesWithSpecCats() {
        List<CategoriesData> cats = CategoriesData.getCategories();
        CategoriesData category;
        Cursor cur = null;
        synchronized (Database.class) {
            Database db = Database.getInstance();
            // expireAt is stored in milliseconds, while strftime('%s','now') gives seconds, hence
            // the *1000. coupons_type holds the enum ordinal, so the filter compares against
            // SPECIAL.ordinal().
            cur = db.getData("coupons",
                    Utils.arrayFromStrings(" count(*) as count"),
                    "(expireAt>strftime('%s','now') *1000) AND (coupons_type=" + Coupon.CouponType.SPECIAL.ordinal() + ")",
                    null,
                    null);
            category = new CategoriesData();
            if (cur.moveToNext()) {
                category.setItemsCount(cur.getInt(cur.getColumnIndex("count")));
                if (category.getItemsCount() > 0) {
                    category.setCellColor(Utils.getMainBrandBgColor());
                    category.setOrder(-1);
                    category.setLogoImageDrawable(ApplicationMidatia.getInstance().getResources().getDrawable(R.drawable.ic_offer_special_light));
                    category.setName(ApplicationMidatia.getInstance().getString(R.string.fcl_specials));
                    category.setType(Const.Category.Type.SPECIALS);
                    cats.add(0, category);
                }
            }
            cur.close();

            // The my-cards entry takes its item count from CouponCount's offer count instead of a
            // query in this method.
            CouponCount couponCount = CouponCount.getByMyCardsFromDb();

            if (couponCount.getOfferCount() > 0) {
                category = new CategoriesData();
                category.setItemsCount(couponCount.getOfferCount());
                category.setCellColor(Utils.getMainBrandBgColor());
                category.setOrder(-2);
                category.setLogoImageDrawable(ApplicationMidatia.getInstance().getResources().getDrawable(R.drawable.ic_offer_by_card_big_light));
                category.setName(ApplicationMidatia.getInstance().getString(R.string.fcl_my_cards));
                category.setType(Const.Category.Type.BYCARD);
                cats.add(0, category);
            }
            // The "all offers" entry is added only for the app type checked here.
            if (Customization.getAppType() == Customization.QIWIBONUS){
                // Same expiry filter as above but without a type condition, so it counts every
                // offer that has not expired.
                cur = db.getData("coupons",
                        Utils.arrayFromStrings(" count(*) as count"),
                        "expireAt>strftime('%s','now') *1000",
                        null, null);
                category = new CategoriesData();
                if (cur.moveToNext()){
                    category.setItemsCount(cur.getInt(cur.getColumnIndex("count")));
                    if (category.getItemsCount() > 0){
                        category.setCellColor(Utils.getMainBrandBgColor());
                        category.setOrder(-3);
                        category.setLogoImageDrawable(ApplicationMidatia.getInstance().getResources().getDrawable(R.drawable.ic_offer_all_light));
                        category.setName(ApplicationMidatia.getInstance().getString(R.string.fcl_all));
                        category.setType(Const.Category.Type.ALL);
                        cats.add(0, category);
                    }
                }
                cur.close();
            }
        }

        return cats;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Const.Category.Type getType() {
        return type;
    }

    public void setType(Const.Category.Type type) {
        this.type = type;
    }
}
