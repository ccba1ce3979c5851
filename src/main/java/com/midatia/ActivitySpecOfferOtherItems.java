/*
 * Hosts FragmentSpecOfferOtherItems in the shared action-bar activity shell through the
 * createFragment override.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;

public class ActivitySpecOfferOtherItems extends BaseActionBarActivity {
    @Override
    public Fragment createFragment() {
        return new FragmentSpecOfferOtherItems();
    }
}
