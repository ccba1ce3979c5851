/*
 * Synchronises the locally stored special offers with the "specialOffers" array of a server
 * response. onResponse wraps the array in a CouponsRunnable and either runs it on the calling
 * thread or hands it to NetworkManager.doInBackground. It then notifies the listener at once, so
 * in background mode the listener can fire before the database is updated. The runnable indexes
 * the stored coupons by hash, rebuilds each server coupon, and saves or drops it. It then deletes
 * stored coupons the server no longer sent, clears the coupons-requesting flag and calls
 * onCouponsChanged.
 */
package com.midatia.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.data.cards.CardData;
import com.midatia.data.coupons.CategoriesData;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponCard;
import com.midatia.data.coupons.CouponHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsSuccessHandler extends SuccessHandler {
    public final static String TAG = CouponsSuccessHandler.class.getSimpleName();
    /**
     * When true the parsing runs synchronously inside onResponse; otherwise it runs through
     * NetworkManager.doInBackground.
     */
    private boolean inline;

    CouponsSuccessHandler(SuccessListener listener, boolean inlineRequestProcessing) {
        super(listener);
        inline = inlineRequestProcessing;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray couponsJSON = response.optJSONArray("specialOffers");
        // A response without the array skips synchronisation entirely: stored coupons stay, the
        // requesting flag is not cleared and onCouponsChanged is not called. The listener is still
        // notified.
        if (couponsJSON != null) {
            Runnable runnable = new CouponsRunnable(couponsJSON);
            if (inline) {
                runnable.run();
            } else {
                NetworkManager.getInstance().doInBackground(runnable);
            }
        }
        if (getListener() != null) {
            getListener().onRequestCompleted(response);
        }
    }

    private static class CouponsRunnable implements Runnable {
        private JSONArray coupons;

        CouponsRunnable(JSONArray coupons) {
            this.coupons = coupons;
        }

        @Override
        public void run() {
            // Stored coupons are keyed by hash; entries are removed as the server list confirms
            // them, so whatever remains at the end is deleted.
            List<Coupon> offersFromDb = CouponHelper.getCoupons(true, false, false, "", null, null);
            Map<String, Coupon> oldOffers = new HashMap<>();
            boolean logged = NetworkManager.getInstance().isLoggedIn();
            List<CardData> cards = ApplicationMidatia.getInstance().getCardDatas();

            for (Coupon offerDb : offersFromDb) {
                oldOffers.put(offerDb.getHash(), offerDb);
            }
            // One try wraps the whole loop. A JSONException on any coupon, such as a missing
            // "hash", "type", "createdAt", "expireAt" or "liked", or a missing type-specific
            // object, stops processing there. Coupons already saved are kept and leftover deletion
            // is skipped, but the flag reset and notification below still run.
            try {
                for (int i = 0; i < coupons.length(); i++) {
                    JSONObject couponJson = coupons.getJSONObject(i);
                    Coupon coupon = new Coupon();
                    coupon.setHash(couponJson.getString("hash"));
                    coupon.setCouponType(Coupon.CouponType.fromString(couponJson.getString("type")));
                    List<CategoriesData> categories = coupon.getCategory();
                    List<String> categoryHashes = coupon.getCategoryHash();
                    categories.clear();
                    categoryHashes.clear();
                    // A "categories" array takes precedence over the single "category" string.
                    // Every hash stays in categoryHashes, but only hashes that
                    // CategoriesData.getCategory resolves reach the category list, so the two
                    // lists can differ in length.
                    JSONArray couponCategories = couponJson.optJSONArray("categories");
                    if (couponCategories == null)
                        categoryHashes.add(couponJson.getString("category"));
                    else {
                        for (int j = 0; j < couponCategories.length(); j++) {
                            categoryHashes.add(couponCategories.getString(j));
                        }
                    }
                    for (String categoryHash : categoryHashes) {
                        CategoriesData cat = CategoriesData.getCategory(categoryHash);
                        if (cat != null) {
                            categories.add(cat);
                        }
                    }
                    coupon.setCategoryHash(categoryHashes);
                    coupon.setCategory(categories);
                    // Server times are in seconds; the long multiplication gives milliseconds,
                    // e.g. 60 becomes 60000.
                    coupon.setCreatedAt(new Date(couponJson.getLong("createdAt") * 1000L));
                    coupon.setExpireAt(new Date(couponJson.getLong("expireAt") * 1000L));
                    coupon.setShopName(couponJson.optString("shopName"));
                    coupon.setLogoImage(couponJson.optString("logoImage"));
                    coupon.setListImage(couponJson.optString("listImage"));
                    coupon.setTitle(couponJson.optString("title"));
                    coupon.setActionConditions(couponJson.optString("conditions"));
                    coupon.setDescription(couponJson.optString("description"));
                    String shareLink = couponJson.optString("shareLink");
                    // A link reading "null" in any letter case is stored as empty, the same as a
                    // missing field.
                    if ("null".equalsIgnoreCase(shareLink))
                        shareLink = "";
                    coupon.setShareLink(shareLink);
                    // Logged-in users take the liked state from the server. Otherwise a coupon
                    // already in the database keeps its stored flag, and only a new coupon uses
                    // the server value.
                    if (logged) {
                        coupon.setLiked(couponJson.getInt("liked") > 0);
                    } else {
                        Coupon oldOffer = oldOffers.get(coupon.getHash());
                        coupon.setLiked(oldOffer != null ? oldOffer.isLiked() : couponJson.getInt("liked") > 0);
                    }
                    JSONObject cardsAndOnline;
                    // The type picks which nested object supplies the deeplink, images and cards:
                    // ONLINE reads "online", CARD reads "card", and any other type reads
                    // "special".
                    switch (coupon.getCouponType()) {
                        case ONLINE:
                            cardsAndOnline = couponJson.getJSONObject("online");
                            break;
                        case CARD:
                            cardsAndOnline = couponJson.getJSONObject("card");
                            break;
                        default:
                            cardsAndOnline = couponJson.getJSONObject("special");
                    }
                    String deeplink = cardsAndOnline.optString("deeplink");
                    if ("null".equalsIgnoreCase(deeplink))
                        deeplink = "";
                    coupon.setDeepLink(deeplink);
                    coupon.setContentImage(cardsAndOnline.optString("contentImage"));
                    coupon.setBannerImage(cardsAndOnline.optString("bannerImage"));
                    // Unseen state carries over for known hashes; a hash not in the database
                    // counts as unseen.
                    if (oldOffers.containsKey(coupon.getHash()))
                        coupon.setUnseen(oldOffers.get(coupon.getHash()).isUnseen());
                    else
                        coupon.setUnseen(true);

                    // Each listed card hash is matched against the application's cards, and a
                    // match adds one CouponCard. The break stops a duplicate card in that list
                    // from adding it twice, but a hash repeated in the JSON still adds two
                    // entries.
                    JSONArray cardArray = cardsAndOnline.optJSONArray("cards");
                    if (cardArray != null) {
                        for (int j = 0; j < cardArray.length(); j++) {
                            String cardHash = cardArray.getString(j);
                            for (CardData card : cards) {
                                if (card.getCardHash().equals(cardHash)) { // добавляем только существующие в базе данных зараннее карты
                                    CouponCard cardCoupon = new CouponCard();
                                    cardCoupon.setCouponHash(coupon.getHash());
                                    cardCoupon.setCardHash(cardArray.getString(j));
                                    coupon.addCard(cardCoupon);
                                    break;
                                }
                            }
                        }
                    }
                    oldOffers.remove(coupon.getHash()); // убираем те что уже проверили, что бы остались только удаленные и их удалить
                    if (coupon.getCouponType().equals(Coupon.CouponType.CARD) && coupon.getCards().size() <= 0) { // если карта и ее почему то нет в базе, то ее не добавляем
                        // The coupon is deleted rather than just skipped, so one stored earlier is
                        // removed too; its hash has already left oldOffers.
                        coupon.deleteFromDb();
                    } else { // добавляем всё остальное
                        coupon.updateInDb();
                        if (!TextUtils.isEmpty(coupon.getLogoImage()))
                            BitmapCache.getInstance().loadImage(coupon.getLogoImage(), false, false, false);
                        if (!TextUtils.isEmpty(coupon.getBannerImage()))
                            BitmapCache.getInstance().loadImage(coupon.getBannerImage(), false, false, false);
                        // The content image is prefetched only when NetworkManager reports Wi-Fi;
                        // the other images load on any connection.
                        if (!TextUtils.isEmpty(coupon.getContentImage()) && NetworkManager.getInstance().onWiFi())
                            BitmapCache.getInstance().loadImage(coupon.getContentImage(), false, false, false);
                        if (!TextUtils.isEmpty(coupon.getListImage()))
                            BitmapCache.getInstance().loadImage(coupon.getListImage(), false, false, false);
                    }
                }
                for (Coupon offer : oldOffers.values()) { // в данном списке только удаленные элементы
                    offer.deleteFromDb();
                }
            } catch (JSONException e) {
                Log.e(TAG, "error parcing offers", e);
            }
            // This also runs after a parse error, so the coupons request is not left marked as in
            // progress.
            NetworkManager.getInstance().checkAndSetRequesting(Const.Requests.COUPONS_REQUEST, false);
            ApplicationMidatia.getInstance().onCouponsChanged();
        }
    }
}
