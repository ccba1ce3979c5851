/*
 * Holds one error text for display, given directly or taken from a NetError's message.
 */
package com.midatia.data.wallet.ui;

import com.midatia.data.NetError;

public class MessageError {

    private final String errorText;


    public MessageError(String errorText) {
        this.errorText = errorText;
    }
    public MessageError(NetError error) {
        this.errorText = error.getMessage();
    }

    public String getErrorText() {
        return errorText;
    }
}
