/*
 * Pairs a card's data with an optional coupon record, which stays null until setCardOffer is
 * called; sortIndex starts at 0.
 */
package com.midatia.data.cards;

import com.midatia.data.coupons.CardCouponData;

public class CardItem {
    static final String TAG = CardItem.class.getSimpleName();
    public  CardData cardData;
    private CardCouponData cardCouponData;
    int sortIndex = 0;

    public CardItem(CardData cardData) {
        setCardData(cardData);
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public CardData getCardData() {
        return cardData;
    }

    public CardCouponData getCardOffer() {
        return cardCouponData;
    }

    public void setCardOffer(CardCouponData cardOffer) {
        this.cardCouponData = cardOffer;
    }
}
