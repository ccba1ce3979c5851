/*
 * Drops item clicks that arrive within two seconds of the last accepted one and passes only
 * accepted clicks to onSingleItemClick.
 */
package com.midatia.widget;

import android.view.View;
import android.widget.AdapterView;

public abstract class SingleItemClickListener implements AdapterView.OnItemClickListener {

    long prevClick = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        long currentClick = System.currentTimeMillis();
        // prevClick starts at 0, so the first click always passes.
        if (currentClick - prevClick > 2000) {
            prevClick = currentClick;
            onSingleItemClick(adapterView, view, position, id);
        }
    }

    public abstract void onSingleItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
