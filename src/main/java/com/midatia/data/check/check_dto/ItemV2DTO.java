/*
 * One purchased item as Gson reads it; price, quantity and inMatch are boxed, so fields missing
 * from the JSON stay null and callers must check before unboxing.
 */
package com.midatia.data.check.check_dto;

import com.google.gson.annotations.SerializedName;

public class ItemV2DTO {

    @SerializedName("price")
    private Double price;

    @SerializedName("quantity")
    private Double quantity;

    @SerializedName("name")
    private String name;

    /**
     * Read from the JSON key "in_match"; it may be null as well as true or false.
     */
    @SerializedName("in_match")
    private Boolean inMatch;

    public ItemV2DTO(Double price, Double quantity, String name, Boolean inMatch) {
        this.price = price;
        this.quantity = quantity;
        this.name = name;
        this.inMatch = inMatch;
    }

    public Double getPrice() {
        return price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public Boolean getInMatch() {
        return inMatch;
    }
}
