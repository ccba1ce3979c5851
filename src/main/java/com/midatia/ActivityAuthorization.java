/*
 * Hosts the phone sign-in in an action-bar activity whose single fragment, made by createFragment,
 * starts at the number-entry step.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;

/**
 * Phone sign-in: FragmentAuthorizationNumber, which then replaces itself with
 * FragmentAuthorizationCode.
 */
public class ActivityAuthorization extends BaseActionBarActivity {
    @Override
    public Fragment createFragment() {
        return new FragmentAuthorizationNumber();
    }
}
