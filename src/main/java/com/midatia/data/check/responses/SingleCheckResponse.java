/*
 * Gson-mapped server reply for one check, holding the "message" text and a single check under
 * "check_data"; both are fixed at construction and exposed read-only.
 */
package com.midatia.data.check.responses;

import com.google.gson.annotations.SerializedName;
import com.midatia.data.check.CheckDTO;

public class SingleCheckResponse {

    @SerializedName("message")
    private final String message;

    @SerializedName("check_data")
    private final CheckDTO checkDTO;

    public SingleCheckResponse(String message, CheckDTO checkDTO) {
        this.message = message;
        this.checkDTO = checkDTO;
    }

    public String getMessage() {
        return message;
    }

    public CheckDTO getCheckDTO() {
        return checkDTO;
    }
}
