/*
 * Action-bar host for FragmentNewCard; callers pass a Mode name under the MODE key to choose
 * between adding and editing.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;

/**
 * Adds a card, or edits one when started with MODE = Mode.UPD.name() and its "id".
 */
public class ActivityNewCard extends BaseActionBarActivity {
    public static final String MODE = "mode";

    public enum Mode {ADD, UPD}

    @Override
    public Fragment createFragment() {
        return new FragmentNewCard();
    }
}
