/*
 * Gson-mapped server reply holding a message and the list of checks, read from the JSON keys
 * "message" and "checks_data"; both fields are set once and only read afterward.
 */
package com.midatia.data.check.responses;

import com.google.gson.annotations.SerializedName;
import com.midatia.data.check.CheckDTO;

import java.util.List;

public class CheckResponse {
    @SerializedName("message")
    private final String message;

    /**
     * Gson fills this field from "checks_data", not from a key named after the field.
     */
    @SerializedName("checks_data")
    private final List<CheckDTO> checkOffers;

    public CheckResponse(String message, List<CheckDTO> checkOffers) {
        this.message = message;
        this.checkOffers = checkOffers;
    }

    public String getMessage() {
        return message;
    }

    public List<CheckDTO> getCheckOffers() {
        return checkOffers;
    }
}
