/*
 * Immutable pair of a cashback name and its description. Gson fills it from the JSON keys
 * "cashback" and "description", and the database helper writes a list of these back as JSON in the
 * cashback_items column.
 */
package com.midatia.data.check;

import com.google.gson.annotations.SerializedName;

public class CashbackDescription {

    /**
     * The Java field name differs from the JSON key, so renaming the field is harmless but
     * changing the annotation changes the wire format.
     */
    @SerializedName("cashback")
    private final String cashbackName;

    @SerializedName("description")
    private final String description;

    public CashbackDescription(String cashbackName, String description) {
        this.cashbackName = cashbackName;
        this.description = description;
    }

    public String getCashbackName() {
        return cashbackName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "CashbackDescription{" +
                "cashbackName='" + cashbackName + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
