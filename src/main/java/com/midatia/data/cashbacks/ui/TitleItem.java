/*
 * List row that holds one title text; equals and hashCode agree, both using only text and treating
 * two null texts as equal, so two rows with the same title compare equal.
 */
package com.midatia.data.cashbacks.ui;

/**
 * Section title row with type 6, which removeInfoBanner filters out. Equality depends only on the
 * text.
 */
public class TitleItem implements CashbackItem {

    private final String text;

    public TitleItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TitleItem that = (TitleItem) o;

        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public int getItemType() {
        // TITLE_ITEM is the CashbackItem constant that lets list code tell this row from other
        // rows.
        return TITLE_ITEM;
    }
}
