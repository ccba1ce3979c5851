/*
 * Drops clicks that arrive within two seconds of the last accepted one and passes only accepted
 * clicks to onSingleClick.
 */
package com.midatia.widget;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    long prevClick = 0;

    @Override
    public void onClick(View view) {
        long currentClick = System.currentTimeMillis();
        if (currentClick - prevClick > 2000) {
            prevClick = currentClick;
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
