/*
 * Models one discount offer and persists it across three tables: a "coupons" row, one
 * "coupons_cards" link row per card hash and one "coupons_categories" link row per category hash.
 * updateInDb rewrites all three in one transaction. The deleteFromDb methods remove them, together
 * with any pending notifications and, for the instance method, cached images. setFavorite and
 * setSeen each update a single column and change the in-memory flag only when the database row was
 * updated. Every database access is wrapped in synchronized (Database.class), the same lock
 * CategoriesData uses.
 */
package com.midatia.data.coupons;

import android.content.ContentValues;
import android.text.Html;
import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.network.NetworkManager;
import com.midatia.db.Database;
import com.midatia.utils.EventUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class Coupon {
    /**
     * The constant's ordinal is what gets stored in coupons_type, and CategoriesData filters on
     * SPECIAL.ordinal(). Reordering the constants changes what stored rows mean.
     */
    public static enum CouponType {
        SPECIAL,
        CARD,
        ONLINE,
        NONE;

        /**
         * Matches constant names case-insensitively. A null or unknown value returns null, not
         * NONE.
         */
        public static CouponType fromString(String value) {
            CouponType result = null;
            for (CouponType type : CouponType.values()) {
                if (type.name().equalsIgnoreCase(value)){
                    return type;
                }
            }
            return result;
        }
    }

    private static final String TAG = Coupon.class.getSimpleName();

    private String title;
    private String description;
    private String contentImage;
    private String logoImage;
    private String listImage;
    private String shopName;
    private String bannerImage;
    private String actionConditions;
    private String deepLink;
    private String shareLink;
    private String hash;
    private boolean favorite;

    /**
     * Stored as 1/0 in the "unseen" column; setSeen clears it both in the database and here.
     */
    private boolean unseen;

    /**
     * Stored as epoch milliseconds. updateInDb calls getTime() on this field and on createdAt
     * before its try block, so both must be set before saving.
     */
    private Date expireAt;

    private Date createdAt;

    private CouponType couponType = CouponType.NONE;

    /**
     * Kept sorted by CouponCard.CouponCardComparator, which also decides what counts as a
     * duplicate in addCard and removeCard.
     */
    private SortedSet<CouponCard> cards;

    /**
     * Not persisted by updateInDb. setFavorite uses the first entry's name for its analytics
     * label.
     */
    private List<CategoriesData> category;

    /**
     * These hashes, not the category objects, become the "coupons_categories" link rows.
     */
    private List<String> categoryHash;

    /**
     * All three collections start empty and non-null. The setters can later replace the category
     * lists with any value.
     */
    public Coupon() {
        cards = new TreeSet<CouponCard>(new CouponCard.CouponCardComparator());
        category = new ArrayList<>();
        categoryHash = new ArrayList<>();
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String sharePreview) {
        this.shareLink = sharePreview;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }

    public CouponType getCouponType() {
        return couponType;
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    public boolean isLiked() {
        return favorite;
    }

    public void setLiked(boolean liked) {
        this.favorite = liked;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getActionConditions() {
        return actionConditions;
    }

    public void setActionConditions(String actionConditions) {
        this.actionConditions = actionConditions;
    }

    /**
     * удаляем скидку из БД
     */
    public static boolean deleteFromDb(String hash){
        boolean deleted;
        synchronized (Database.class) {
            Database instance = Database.getInstance();
            instance.beginTransaction();
            try {
                deleted = instance.deleteData("coupons", "coupons_hash", hash) > 0;
                if (deleted) {
                    instance.deleteData("coupons_cards", "coupons_hash", hash);
                    //категории
                    instance.deleteData("coupons_categories", "coupons_hash", hash);
                    // если для данного предложения висят уведомления - удаляем их
                    CouponHelper.checkAndRemoveNotification(ApplicationMidatia.getInstance(), hash);
                }
                if (deleted){
                    instance.setTransactionSuccessful();
                }
            } finally {
                instance.endTransaction();
            }
        }
        return deleted;
    }

    // обновляем(вставляем) запись о скидке в БД
    public boolean updateInDb() {
        ContentValues values = new ContentValues();
        values.put("coupons_hash", this.hash);
        values.put("coupons_type", this.couponType.ordinal());
        // The column always gets "NO_CATEGORY"; the real categories live in "coupons_categories".
        values.put("category", "NO_CATEGORY");
        values.put("createdAt", this.createdAt.getTime());
        values.put("expireAt", this.expireAt.getTime());
        values.put("shopName", this.shopName);
        values.put("logoImage", this.logoImage);
        values.put("title", this.title);
        values.put("description", this.description);
        values.put("conditions", this.actionConditions);
        values.put("liked", this.favorite?1:0);
        values.put("contentImage", this.contentImage);
        values.put("bannerImage", this.bannerImage);
        values.put("deeplink", this.deepLink);
        values.put("listLogoImage", this.listImage);
        values.put("unseen", this.unseen?1:0);
        values.put("shareLink", this.shareLink);

        // One ContentValues is reused for every link row. coupons_hash is set once and the second
        // column is overwritten on each pass.
        ContentValues values2 = new ContentValues();
        values2.put("coupons_hash", this.hash);

        synchronized (Database.class) {
            Database instance = Database.getInstance();
            instance.beginTransaction();
            try {
                int cnt = instance.checkForCount("coupons", "coupons_hash = ?", this.hash);
                if (cnt > 0) {
                    instance.replaceData("coupons", values);
                    instance.deleteData("coupons_cards", "coupons_hash", this.hash);
                    instance.deleteData("coupons_categories", "coupons_hash", this.hash);
                } else {
                    instance.insertData("coupons", values);
                }

                for (CouponCard couponCard : this.cards) {
                    values2.put("cardHash", couponCard.getCardHash());
                    instance.insertData("coupons_cards", values2);
                }
                // Without this, every category link row would also carry the last card's cardHash
                // column.
                values2.remove("cardHash");

                // The loop variable shadows the hash field, but values2 already holds this.hash
                // for coupons_hash.
                for (String hash : this.categoryHash) {
                    values2.put("cats_hash", hash);
                    instance.insertData("coupons_categories", values2);
                }

                instance.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "Error inserting coupon!!!", e);
                return false;
            } finally {
                instance.endTransaction();
            }
        }
        return true;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public List<CategoriesData> getCategory() {
        return category;
    }

    public void setCategory (List<CategoriesData> category) {
        this.category = category;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public List<String> getCategoryHash() {
        return categoryHash;
    }

    public void setCategoryHash(List<String> categoryHash) {
        this.categoryHash = categoryHash;
    }

    /**
     * Returns the live set, so changes made by callers skip addCard's null check.
     */
    public Collection<CouponCard> getCards() {
        return cards;
    }

    /**
     * Null is ignored, and a card the comparator sees as equal to one already held is not added,
     * so the first one stays.
     */
    public void addCard(CouponCard card) {
        if (card == null) return;
        if (!cards.contains(card)) {
            cards.add(card);
        }
    }

    public void removeCard(CouponCard card) {
        if (cards.contains(card)) {
            cards.remove(card);
        }
    }

    /**
     * Returns false without doing anything when the flag is unchanged. The analytics event is sent
     * before the write, so it fires even if the update fails. Example: flag true, first category
     * "Food", shop "Cafe" gives the label "Добавить_Food_Cafe". With no categories the middle part
     * becomes "без_категории". The local flag changes only if a row was updated, and the server is
     * told only when the update succeeded and the user is logged in.
     */
    public boolean setFavorite (boolean flag) {
        if (this.favorite == flag) return false;

        //отправляем событие аналитики
        EventUtils.pushGtmEvent(
                "ActivityCategory",
                "Каталог скидок",
                "Избранное",
                Html.fromHtml((flag ? "Добавить" : "Удалить") + "_"
                        + (getCategory() != null && !getCategory().isEmpty() ? getCategory().get(0).getName() : "без_категории")
                        + "_" + getShopName()).toString());

        ContentValues values = new ContentValues();
        values.put("coupons_hash", this.hash);
        values.put("liked", flag ? 1:0);
        boolean result = false;

        synchronized (Database.class) {
            result = Database.getInstance().updateData("coupons", values, "coupons_hash = ?", new String[]{this.hash}) > 0;
        }

        if (result) {
            this.favorite = flag;
        }

        if (result && NetworkManager.getInstance().isLoggedIn()){
            NetworkManager.getInstance().requests().requestLike(this.hash, flag ? 1 : 0);
        }
        return result;
    }

    /**
     * Returns true at once for an offer already seen. Notifications are cleared even when the
     * update matches no row, while the local flag is cleared only on a successful update.
     */
    public boolean setSeen() {
        if (!isUnseen()) return true;
        ContentValues values = new ContentValues();
        values.put("coupons_hash", this.hash);
        values.put("unseen", 0);
        boolean result = false;

        synchronized (Database.class) {
            result = Database.getInstance().updateData("coupons", values, "coupons_hash = ?", new String[]{this.hash}) > 0;
            // если для данного предложения висят уведомления - удаляем их
            CouponHelper.checkAndRemoveNotification(ApplicationMidatia.getInstance(), this.hash);
        }

        if (result) {
            this.unseen = false;
        }

        return result;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String logoImage) {
        this.listImage = logoImage;
    }

    public boolean isUnseen() {
        return unseen;
    }

    public void setUnseen(boolean unseen) {
        this.unseen = unseen;
    }

    /**
     * The four image URLs are passed to the cache before the row is deleted, so this happens even
     * when the offer is not in the database. The result is that of the static deleteFromDb.
     */
    public boolean deleteFromDb() {
        BitmapCache cache = BitmapCache.getInstance();

        cache.deleteUnusedBitmap(getBannerImage());
        cache.deleteUnusedBitmap(getContentImage());
        cache.deleteUnusedBitmap(getListImage());
        cache.deleteUnusedBitmap(getLogoImage());

        return deleteFromDb(this.hash);
    }
}
