/*
 * Mutable pair of a card hash and an integer index with plain accessors; nothing here validates
 * either value.
 */
package com.midatia.sorting;

public class HandleSortValue {

    String cardHash;
    int index;

    public HandleSortValue(String cardHash, int index) {
        this.cardHash = cardHash;
        this.index = index;
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
