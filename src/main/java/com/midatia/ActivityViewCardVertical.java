/*
 * Deprecated action-bar activity that hosts FragmentViewCardVertical and declares three integer
 * codes, ACT_SPLASH, ACT_REPORT and ACT_EDIT, numbered 0 to 2.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;

@Deprecated
public class ActivityViewCardVertical extends BaseActionBarActivity {
    public static final int ACT_SPLASH = 0;
    public static final int ACT_REPORT = 1;
    public static final int ACT_EDIT = 2;

    @Override
    public Fragment createFragment() {
        return new FragmentViewCardVertical();
    }
}
