/*
 * Immutable pair of a title and a message, set once in the constructor and read through getters.
 */
package com.midatia.data.wallet.ui;

/**
 * Title and text of a message dialog shown after a wallet step.
 */
public class AuthMessage {
    private final String title;
    private final String message;

    public AuthMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
