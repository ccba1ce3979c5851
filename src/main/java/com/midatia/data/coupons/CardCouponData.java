/*
 * Holds per-card offer figures: how many offers a card has and how many of them are still
 * unviewed, both starting at zero, plus the card's hash string.
 */
package com.midatia.data.coupons;

public class CardCouponData {

    private int offerCount = 0;

    private int unviewedCount = 0;

    private String cardHash;

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int count) {
        this.offerCount = count;
    }

    public int getUnviewedCount() {
        return unviewedCount;
    }

    public void setUnviewedCount(int unviewedCount) {
        this.unviewedCount = unviewedCount;
    }
    
    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }
}
