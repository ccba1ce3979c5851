/*
 * Shows the card brand list in FragmentCardTypes and relays a successful add-card result to this
 * activity's own caller.
 */
package com.midatia;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;

public class ActivityCardTypes extends BaseActionBarActivity {
    /**
     * Request code for the add-card screen; only RESULT_OK under this code closes the list.
     */
    public static final int ADD_CARD_REQUEST = 1;

    @Override
    public Fragment createFragment() {
        return new FragmentCardTypes();
    }

    /**
     * A card saved in ActivityNewCard closes the brand list too, passing the new card's id back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_CARD_REQUEST && resultCode == Activity.RESULT_OK) {
            // The same Intent is passed on unchanged, so the add screen's extras reach the caller.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
