/*
 * Holds a View together with a name string. Both are stored as given and are only read back
 * through the getters.
 */
package com.midatia.data.cashbacks.ui;

import android.view.View;

public class SharedElement {

    private final View view;
    private final String transactionName;

    public SharedElement(View view, String transactionName) {
        this.view = view;
        this.transactionName = transactionName;
    }

    public View getView() {
        return view;
    }

    public String getTransactionName() {
        return transactionName;
    }
}
