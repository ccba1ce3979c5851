/*
 * Immutable text with a bold flag, read by the binding adapters to choose typeface and size.
 * equals and hashCode cover both fields, so the same string with different boldness counts as
 * different when updateBanners compares items.
 */
package com.midatia.data.info_banner;

public class Text {
    private final String text;
    private final boolean isBold;

    public Text(String text, boolean isBold) {
        this.text = text;
        this.isBold = isBold;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return isBold;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Text text1 = (Text) o;

        if (isBold != text1.isBold) return false;
        return text != null ? text.equals(text1.text) : text1.text == null;
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (isBold ? 1 : 0);
        return result;
    }
}
