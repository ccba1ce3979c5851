/*
 * Adapts VK SDK login to the FullNetworkLoginHelper contract. Login state and logout go straight
 * to the SDK, while signIn starts VK login with the email scope only when a network connection is
 * available and otherwise shows a no-network dialog.
 */
package com.midatia.common.socialnetworks.vk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.midatia.FragmentAuthorizationPropose;
import com.midatia.common.BaseActionBarActivity;
import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.socialnetworks.CanStartActivityForResult;
import com.midatia.common.socialnetworks.google.FullNetworkLoginHelper;
import com.dorvolor.R;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;

public class VkLoginHelper extends FullNetworkLoginHelper {

    @Override
    public boolean isLoggedIn() {
        return VKSdk.isLoggedIn();
    }

    @Override
    public void signIn(CanStartActivityForResult activityStarter) {
        // The starter must be a FragmentAuthorizationPropose, which is also cast to Fragment
        // below; any other implementation throws ClassCastException.
        Activity activity = ((FragmentAuthorizationPropose) activityStarter).getActivity();
        if (BaseActionBarActivity.isConnected(activity)) {
            Fragment fragment = (Fragment) activityStarter;
            Activity parentActivity = fragment.getActivity();
            VKSdk.login(parentActivity, VKScope.EMAIL);
        } else {
            BaseNoActionBarActivity.showMessageDialog(activity, ((FragmentAuthorizationPropose)activityStarter).getResources().getString(R.string.auth_no_network));
        }
    }

    @Override
    public void signOut() {
        VKSdk.logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, CanStartActivityForResult result) {

    }
}
