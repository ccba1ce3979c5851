/*
 * Hosts FragmentSpecOffersList4Card in the shared action-bar activity shell. Its getLayoutId
 * override makes the base class use this screen's own layout resource.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;
import com.dorvolor.R;

public class ActivitySpecOffersList4Card extends BaseActionBarActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_spec_offer_list4card_layout;
    }

    @Override
    public Fragment createFragment() {
        return new FragmentSpecOffersList4Card();
    }
}
