/*
 * Gson-mapped cashback entry with description lines, a type string and a float cashback amount;
 * getCompositeDescription turns the lines into one display string.
 */
package com.midatia.data.check.check_dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashbackRubDTO {
    @SerializedName("description")
    private List<String> description;
    @SerializedName("type")
    private String type;
    @SerializedName("cashback")
    private float cashback;

    public List<String> getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public float getCashback() {
        return cashback;
    }

    /**
     * Joins the lines with newlines, so ["a", "b"] gives "a\nb" and an empty list gives "".
     */
    public String getCompositeDescription() {
        return TextUtils.join("\n", description);
    }

    @Override
    public String toString() {
        return "CashbackRubDTO{" +
                "description = '" + description + '\'' +
                ",type = '" + type + '\'' +
                ",cashback = '" + cashback + '\'' +
                "}";
    }
}
