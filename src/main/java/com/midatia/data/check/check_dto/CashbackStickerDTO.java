/*
 * Gson-mapped sticker cashback with description lines, a type, an icon, an integer cashback and an
 * offer hash; only the offer hash can change after construction.
 */
package com.midatia.data.check.check_dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashbackStickerDTO {
    @SerializedName("description")
    private List<String> description;
    @SerializedName("type")
    private String type;
    @SerializedName("icon")
    private String icon;
    @SerializedName("cashback")
    private int cashback;
    @SerializedName("offer_hash")
    private String offerHash;

    public CashbackStickerDTO(List<String> description, String type, String icon, int cashback, String offerHash) {
        this.description = description;
        this.type = type;
        this.icon = icon;
        this.cashback = cashback;
        this.offerHash = offerHash;
    }

    public List<String> getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public int getCashback() {
        return cashback;
    }

    public String getIcon() {
        return icon;
    }

    public String getOfferHash() {
        return offerHash;
    }

    /**
     * Clears the offer hash in place, so later getOfferHash calls, and any Gson serialization of
     * this object, no longer carry it.
     */
    public void removeOfferHash(){
        offerHash = null;
    }

    /**
     * Prints under the CashbackRubDTO label and leaves out the icon and offer hash.
     */
    @Override
    public String toString() {
        return "CashbackRubDTO{" +
                "description = '" + description + '\'' +
                ",type = '" + type + '\'' +
                ",cashback = '" + cashback + '\'' +
                "}";
    }
}
