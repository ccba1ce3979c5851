/*
 * Pairs two CommissionDTO parts read by Gson from the STICKER and RUB keys; either can be null,
 * and the database helper stores each in its own JSON column.
 */
package com.midatia.data.check;

import com.google.gson.annotations.SerializedName;

public class Commission {

    @SerializedName("STICKER")
    private CommissionDTO sTICKER;
    @SerializedName("RUB")
    private CommissionDTO rUB;

    public Commission(CommissionDTO sTICKER, CommissionDTO rUB) {
        this.sTICKER = sTICKER;
        this.rUB = rUB;
    }

    public CommissionDTO getSTICKER() {
        return sTICKER;
    }

    public CommissionDTO getRUB() {
        return rUB;
    }

    @Override
    public String toString() {
        return "Commission{" +
                "sTICKER = '" + sTICKER + '\'' +
                ",rUB = '" + rUB + '\'' +
                "}";
    }
}
