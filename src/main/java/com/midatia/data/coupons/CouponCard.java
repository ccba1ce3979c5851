/*
 * Links an offer hash to a card hash, with an optional card object, and orders such pairs for
 * sorting.
 */
package com.midatia.data.coupons;

import com.midatia.data.cards.CardData;

import java.util.Comparator;

/** Пара предложение-карта */
public class CouponCard {
    private String couponHash;
    private String cardHash;
    private CardData card = null;

    public String getCouponHash() {
        return couponHash;
    }

    public void setCouponHash(String couponHash) {
        this.couponHash = couponHash;
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public CardData getCard() {
        return card;
    }

    public void setCard(CardData card) {
        this.card = card;
    }

    static public class CouponCardComparator implements Comparator<CouponCard> {
        @Override
        public int compare(CouponCard lhs, CouponCard rhs) {
            // Sorts by couponHash first and uses cardHash only to break ties, so ("a","z") comes
            // before ("b","a"). Both hashes must be non-null.
            int result = lhs.couponHash.compareTo(rhs.couponHash);
            if (result != 0) return result;
            return lhs.cardHash.compareTo(rhs.cardHash);
        }
    }
}
