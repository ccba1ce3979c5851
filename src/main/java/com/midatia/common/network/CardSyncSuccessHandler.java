/*
 * Reconciles the card list sent by the server with the cards stored locally. onResponse schedules
 * a CardsRunnable through NetworkManager.doInBackground and then runs the base handling. The
 * runnable reads the current cards and brands under the application's lock and builds the server
 * cards keyed by card hash. Under the Database class lock it updates matched cards, deletes local
 * cards the server no longer lists and saves the rest as new. It then stores the sort order,
 * clears inCardSync, records the sync date and refreshes the card lists. Cards are sent back to
 * the server only when a local photo link was copied into a server card.
 */
package com.midatia.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.sorting.HandleSortValue;
import com.midatia.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSyncSuccessHandler extends SuccessHandler {
    private static final String TAG = CardSyncSuccessHandler.class.getSimpleName();

    CardSyncSuccessHandler(SuccessListener listener) {
        super(listener);
    }

    public void onResponse(JSONObject response) {
        try {
            // If "actualList" is missing, the error is logged and no runnable is scheduled, but
            // the listener is still notified below.
            JSONArray cards = response.getJSONArray("actualList");
            CardsRunnable cR = new CardsRunnable(cards);
            NetworkManager.getInstance().doInBackground(cR);
        } catch (JSONException e) {
            Log.e(TAG, "error in json", e);
        }

        super.onResponse(response);
    }

    public static class CardsRunnable implements Runnable {

        JSONArray cards;

        public CardsRunnable(JSONArray cards) {
            this.cards = cards;
        }

        /**
         * Prefetches the front and back photos into BitmapCache, skipping any empty link.
         */
        public void loadImages(CardData card) {
            if (!TextUtils.isEmpty(card.getCardPhotoLink())) {
                BitmapCache.getInstance().loadImage(card.getCardPhotoLink(), false, false, false);
            }
            if (!TextUtils.isEmpty(card.getCardBackPhotoLink())) {
                BitmapCache.getInstance().loadImage(card.getCardBackPhotoLink(), false, false, false);
            }
        }

        @Override
        public void run() {
            List<CardData> oldCards;
            List<Brand> brands;
            // Both lists are read inside one block on the application's monitor, so the cards and
            // brands come from the same moment.
            synchronized (ApplicationMidatia.getInstance()) {
                oldCards = ApplicationMidatia.getInstance().getCardDatas();
                brands = ApplicationMidatia.getInstance().getBrands();
            }

            Map<String, CardData> newCards = CardData.getCardsFromSyncList(this.cards, brands);
            boolean needUpdate = false;
            List<CardData> sortedNewCards = new ArrayList<CardData>(newCards.values());
            // Sorts in ascending sort order. It uses explicit comparisons rather than subtraction,
            // so large sort values cannot overflow. The list is taken before entries are removed
            // from newCards below, so it still holds every server card.
            Collections.sort(sortedNewCards, new Comparator<CardData>() {
                @Override
                public int compare(CardData cardData, CardData sortedCards) {
                    if (cardData.getSort() > sortedCards.getSort())
                        return 1;
                    else if (cardData.getSort() < sortedCards.getSort())
                        return -1;
                    else
                        return 0;
                }
            });

            // All database writes for one sync run under a single class-level lock on Database.
            synchronized (Database.class) {
                for (CardData card : oldCards) {
                    if (newCards.containsKey(card.getCardHash())) {
                        CardData currentCard = newCards.get(card.getCardHash());
                        // The server card takes over the local row id, so updateInDB overwrites
                        // the existing row instead of creating another.
                        currentCard.setId(card.getId());
                        Brand brand = ApplicationMidatia.getBrand(currentCard.getCardUniqIdent(), brands);
                        // Front side: if the server has no photo link but the local card has one,
                        // the local link becomes both the photo link and the full-size logo. The
                        // card is also stamped as updated, and needUpdate is set so it is pushed
                        // to the server at the end. Otherwise, when the server's full-size logo is
                        // empty or equals the brand's logo and the local file exists, the local
                        // file is kept. Its upload is queued unless already queued; for example,
                        // an image count of 1 becomes 2 before saveImage is called.
                        if (TextUtils.isEmpty(currentCard.getCardPhotoLink()) && !TextUtils.isEmpty(card.getCardPhotoLink())) {
                            currentCard.setCardPhotoLink(card.getCardPhotoLink());
                            currentCard.setFullSizeLogo(card.getCardPhotoLink());
                            currentCard.setUpdatedAt(new Date().getTime());
                            needUpdate = true;
                        } else if ((TextUtils.isEmpty(currentCard.getFullSizeLogo()) ||
                                (brand != null && currentCard.getFullSizeLogo().equals(brand.getLogo())))
                                && Utils.checkFileExists(card.getFullSizeLogo())) {
                            currentCard.setFullSizeLogo(card.getFullSizeLogo());
                            if (!NetworkManager.getInstance().checkImageInQueue(currentCard.getCardHash(), Const.Card.Side.FRONT)) {
                                CardData.setCardImagesCount(CardData.getCardImagesCount(currentCard.getCardHash()) + 1, currentCard.getCardHash());
                                NetworkManager.getInstance().requests().saveImage(currentCard.getFullSizeLogo(), currentCard.getCardHash(), Const.Card.Side.FRONT);
                            }
                        }
                        // Back side follows the same two cases as the front, except that the
                        // server's back logo is never compared with the brand logo.
                        if (TextUtils.isEmpty(currentCard.getCardBackPhotoLink()) && !TextUtils.isEmpty(card.getCardBackPhotoLink())) {
                            currentCard.setCardBackPhotoLink(card.getCardBackPhotoLink());
                            currentCard.setFullSizeLogoBack(card.getCardBackPhotoLink());
                            currentCard.setUpdatedAt(new Date().getTime());
                            needUpdate = true;
                        } else if (TextUtils.isEmpty(currentCard.getFullSizeLogoBack()) && Utils.checkFileExists(card.getFullSizeLogoBack())) {
                            currentCard.setFullSizeLogoBack(card.getFullSizeLogoBack());
                            if (!NetworkManager.getInstance().checkImageInQueue(currentCard.getCardHash(), Const.Card.Side.BACK)) {
                                CardData.setCardImagesCount(CardData.getCardImagesCount(currentCard.getCardHash()) + 1, currentCard.getCardHash());
                                NetworkManager.getInstance().requests().saveImage(currentCard.getFullSizeLogoBack(), currentCard.getCardHash(), Const.Card.Side.BACK);
                            }
                        }
                        currentCard.updateInDB();
                        loadImages(currentCard);
                        // Removing the matched hash leaves newCards holding only cards with no
                        // local counterpart, which the second loop inserts.
                        newCards.remove(card.getCardHash());
                    } else {
                        // A local card whose hash the server did not return is deleted.
                        card.deleteFromDB();
                    }
                }

                for (CardData newCard : newCards.values()) {
                    loadImages(newCard);
                    int saved = newCard.saveToDB();
                    // A negative result from saveToDB makes the code fall back to updateInDB for
                    // that card.
                    if (saved < 0) {
                        newCard.updateInDB();
                    }
                }
            }

            // Covers every server card, matched or new, in ascending sort order.
            ArrayList<HandleSortValue> toHandleSort = new ArrayList<>();
            for (int i = 0; i < sortedNewCards.size(); i++) {
                toHandleSort.add(new HandleSortValue(sortedNewCards.get(i).getCardHash(), sortedNewCards.get(i).getSort()));
            }
            Preferences.saveHandleSortData(toHandleSort);

            // Cleared only after all database work is done.
            NetworkManager.getInstance().requests().inCardSync = false;
            VolleyLog.d("cards added!", null);
            Preferences.setLastSyncDate(new Date());
            List<CardData> cards = ApplicationMidatia.getInstance().refreshCardLists();
            // Only cards that received a local photo link during the loop above cause a push to
            // the server.
            if (needUpdate) {
                NetworkManager.getInstance().requests().createUpdateCard(cards);
            }
        }
    }

}
