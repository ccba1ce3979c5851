/*
 * Builds the sign-in choice screen and runs its three paths. The email path checks the address and
 * asks the host's AuthorisationRepository for a code, then either opens FragmentAuthCode or signs
 * in at once. The phone path starts ActivityAuthorization. The VK result comes back through the
 * host activity into onVkResult and is exchanged with the server for an app token. Each success
 * ends in the host's onLogin.
 */
package com.midatia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.error.VolleyError;
import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SocNetLoginHelper;
import com.midatia.common.socialnetworks.CanStartActivityForResult;
import com.midatia.common.socialnetworks.data.MidatiaProfile;
import com.midatia.common.socialnetworks.vk.VkLoginHelper;
import com.midatia.data.auth.AuthorisationRepository;
import com.midatia.login.ui.FragmentAuthCode;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import org.json.JSONObject;

/**
 * Sign-in choice: an email gets a code (FragmentAuthCode), the phone opens ActivityAuthorization,
 * VK signs in through the VK app.
 */
public class FragmentAuthorizationPropose extends Fragment implements CanStartActivityForResult {
    /**
     * Kept so that loginWithEmail can show a validation error on the field.
     */
    private EditText etEmail;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authorization_propose, container, false);
        etEmail = view.findViewById(R.id.etEmail);

        view.findViewById(R.id.btnEmail).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Spaces around the address are trimmed before it is checked and sent.
                loginWithEmail(etEmail.getText().toString().trim());
            }
        });
        view.findViewById(R.id.btnPhone).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), ActivityAuthorization.class));
            }
        });
        view.findViewById(R.id.btnVk).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The fragment is passed as the CanStartActivityForResult, but the result is
                // delivered to the activity, which forwards it to onVkResult.
                new VkLoginHelper().signIn(FragmentAuthorizationPropose.this);
            }
        });
        view.findViewById(R.id.btnClose).setOnClickListener(v -> getActivity().finish());
        return view;
    }

    private void loginWithEmail(final String email) {
        // An address that fails the platform pattern never reaches the network; the field shows
        // the error so the user can correct it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError(getString(R.string.auth_bad_email));
            return;
        }
        // The cast requires this fragment to sit in ActivityAuthorizationPropose; the callbacks
        // below use the activity captured here, not a later getActivity().
        final ActivityAuthorizationPropose activity = (ActivityAuthorizationPropose) getActivity();
        activity.getAuthorisationRepository().loginWithEmail(email, false, new AuthorisationRepository.Answer<AuthorisationRepository.EmailAnswer>() {
            @Override
            public void allOk(AuthorisationRepository.EmailAnswer answer) {
                // Only NEW_CODE leads to the code screen; any other status signs in at once with a
                // profile built locally from the typed email.
                if (answer.getEmailAnswerStatus() == AuthorisationRepository.EmailAnswerStatus.NEW_CODE) {
                    activity.showFragment(FragmentAuthCode.create(email, answer.isNewUser(), false), true);
                } else {
                    MidatiaProfile profile = new MidatiaProfile();
                    profile.setEmail(email);
                    profile.setNewFocsyUser(answer.isNewUser());
                    // The profile has no name, but the email alone keeps MidatiaProfile.isEmpty
                    // false.
                    profile.setAuthType(20);
                    activity.onLogin(profile);
                }
            }

            @Override
            public void error() {
                BaseNoActionBarActivity.showErrorDialog(activity);
            }
        });
    }

    /**
     * Hands a VK login result to the server; returns false when the result is not VK's.
     */
    boolean onVkResult(int requestCode, int resultCode, Intent data) {
        // The boolean comes straight from VKSdk, so the callbacks here run only for VK's own
        // results.
        return VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(final VKAccessToken vkToken) {
                // The VK token, user id and email go to the app's server, whose answer carries the
                // app's own login token.
                NetworkManager.getInstance().requests().vkAuth(vkToken.accessToken, vkToken.userId, vkToken.email, false,
                        new SocNetLoginHelper() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Must run before the check below, because the check reads what
                                // this call stores.
                                super.onResponse(response);
                                // Looked up when the answer arrives, because the fragment may have
                                // been detached while the request was running; in that case
                                // nothing happens.
                                ActivityAuthorizationPropose activity = (ActivityAuthorizationPropose) getActivity();
                                // token is the app's login token, set by the base handler.
                                if (activity != null && !TextUtils.isEmpty(token)) {
                                    MidatiaProfile profile = new MidatiaProfile();
                                    profile.setEmail(vkToken.email);
                                    // The profile carries only the VK email; name, photo and auth
                                    // type stay unset.
                                    activity.onLogin(profile);
                                }
                            }
                        }, new DefaultErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                BaseNoActionBarActivity.showErrorDialog(getActivity());
                            }
                        });
            }

            @Override
            public void onError(VKError error) {
            }
        });
    }
}
