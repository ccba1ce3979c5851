/*
 * Gson target for the cashback list response. It holds the offset, limit and total fields, plus
 * the accrued_cashbacks array parsed into MyCashbackDTO entries. The fields are filled only by
 * deserialization and are read through getters.
 */
package com.midatia.data.my_cashback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCashbackResponse {

    @SerializedName("offset")
    private int offset;

    @SerializedName("totalPaid")
    private double totalPaid;

    /**
     * Parsed as a float while totalPaid is a double; the repository widens it to double when
     * building CashbackAmount.
     */
    @SerializedName("totalUnpaid")
    private float totalUnpaid;

    @SerializedName("limit")
    private float limit;

    @SerializedName("totalOrders")
    private int totalOrders;

    @SerializedName("message")
    private String message;

    /**
     * Null when the key is missing from the JSON; the repository then substitutes an empty list.
     */
    @SerializedName("accrued_cashbacks")
    private List<MyCashbackDTO> myCashbackDTOList;

    public int getOffset() {
        return offset;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    public float getTotalUnpaid() {
        return totalUnpaid;
    }

    public float getLimit() {
        return limit;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public String getMessage() {
        return message;
    }

    public List<MyCashbackDTO> getMyCashbackDTOList() {
        return myCashbackDTOList;
    }

    /**
     * Leaves out the cashback list and prints only the scalar fields.
     */
    @Override
    public String toString() {
        return
                "MyCashbackResponse{" +
                        "offset = '" + offset + '\'' +
                        ",totalPaid = '" + totalPaid + '\'' +
                        ",totalUnpaid = '" + totalUnpaid + '\'' +
                        ",limit = '" + limit + '\'' +
                        ",totalOrders = '" + totalOrders + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
