/*
 * Action-bar activity whose only content is a FragmentCardEditProperty, made by createFragment.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;

public class ActivityCardEditProperty extends BaseActionBarActivity {
    @Override
    public Fragment createFragment() {
        return new FragmentCardEditProperty();
    }
}
