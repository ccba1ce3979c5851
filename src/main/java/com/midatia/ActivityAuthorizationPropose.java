/*
 * Hosts the sign-in choice screen and owns the AuthorisationRepository that its fragments share,
 * so the email request and the code confirmation go through one instance. The email, code and VK
 * paths all end in onLogin, which saves the profile and starts ActivityMain in a cleared task. VK
 * results reach the fragment only through this activity's onActivityResult.
 */
package com.midatia;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.socialnetworks.data.MidatiaProfile;
import com.midatia.data.auth.AuthorisationRepository;
import com.midatia.db.Preferences;

/**
 * Offers the ways to sign in (email code, phone, VK); FragmentAuthCode runs inside it for the
 * emailed code.
 */
public class ActivityAuthorizationPropose extends BaseNoActionBarActivity {
    /**
     * Created with the activity and handed out by getAuthorisationRepository, so a recreated
     * activity gets a new instance.
     */
    private final AuthorisationRepository authorisationRepository = new AuthorisationRepository();

    @Override
    public Fragment createFragment() {
        return new FragmentAuthorizationPropose();
    }

    public AuthorisationRepository getAuthorisationRepository() {
        return authorisationRepository;
    }

    /**
     * Confirms the emailed code; a wrong code or a network failure shows the error dialog and
     * leaves the code screen open.
     */
    public void sendCode(String code, String email, boolean userExists, boolean focsyAccepted) {
        authorisationRepository.sendCode(code, email, userExists, new AuthorisationRepository.Answer<MidatiaProfile>() {
            @Override
            public void allOk(MidatiaProfile answer) {
                // The profile from the server goes straight to onLogin, the same ending as the
                // email path without a code and the VK path.
                onLogin(answer);
            }

            @Override
            public void error() {
                showErrorDialog(ActivityAuthorizationPropose.this);
            }
        });
    }

    /**
     * Stores the profile and restarts the main screen, so the drawer shows the signed-in user.
     */
    public void onLogin(MidatiaProfile profile) {
        Preferences.saveLoginProfile(profile);
        Intent intent = new Intent(this, ActivityMain.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, this one included,
        // so Back cannot return to the sign-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The VK login activity answers here, not to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getFragment();
        // Only a FragmentAuthorizationPropose can claim the result, and only when onVkResult
        // returns true; everything else falls through to the default handling.
        if (fragment instanceof FragmentAuthorizationPropose
                && ((FragmentAuthorizationPropose) fragment).onVkResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
