/*
 * Sorts cards so that those whose barcode type is Const.Card.ALPHA come first, and orders the rest
 * by best name, ignoring case.
 */
package com.midatia.common;

import com.midatia.data.cards.CardData;

import java.util.Comparator;

public class CustomComparatorCards implements Comparator<CardData> {
    public int compare(CardData first, CardData second){
        if (!first.getBarcodeType().equals(second.getBarcodeType())) {
            if (first.getBarcodeType().equals(Const.Card.ALPHA))
                return -1500000;
            else if (second.getBarcodeType().equals(Const.Card.ALPHA))
                return 1500000;
        }

        // Cards that share a barcode type, including two alpha cards, fall through to this name
        // comparison.
        return first.getBestName().compareToIgnoreCase(second.getBestName());
    }
}
