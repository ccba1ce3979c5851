/*
 * Sends two email sign-in requests through the shared network request object and reports each
 * outcome through an Answer callback. sendCode confirms a code and builds a profile from its own
 * arguments, while loginWithEmail reads the status and new-user flag from the reply. Each error
 * listener runs its parent handling and then calls answer.error().
 */
package com.midatia.data.auth;

import com.android.volley.error.VolleyError;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SocNetLoginHelper;
import com.midatia.common.socialnetworks.data.MidatiaProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorisationRepository {
    /**
     * The reply status that maps to NEW_CODE; any other status maps to OTHER.
     */
    private final String STATUS_NEW_CODE = "success_new_code";
    private final String STATUS = "status";
    public void sendCode(String code,final String email,final boolean isNewFocsyUser, final Answer<MidatiaProfile> answer){
        NetworkManager.getInstance().requests().emailCodeConfirm(code, new SocNetLoginHelper() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The parent handling gets the raw reply first; the profile below is built only
                // from the arguments and a fixed auth type of 20, so nothing in the reply body is
                // read here.
                super.onResponse(jsonObject);
                MidatiaProfile midatiaProfile = new MidatiaProfile();
                midatiaProfile.setEmail(email);
                midatiaProfile.setNewFocsyUser(isNewFocsyUser);
                midatiaProfile.setAuthType(20);
                answer.allOk(midatiaProfile);
            }
        }, new DefaultErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                answer.error();
            }
        });
    }

    public void loginWithEmail(final String email, final boolean isNewFocsyUser, final Answer<EmailAnswer> answer){
        NetworkManager.getInstance().requests().emailAuth(email, isNewFocsyUser, new SocNetLoginHelper(){
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Both status and focsy_is_new_user are required; if either is absent,
                    // getString or getBoolean throws a JSONException, which is caught below.
                    String status = jsonObject.getString(STATUS);
                    boolean isNewUser = jsonObject.getBoolean("focsy_is_new_user");
                    // The parent handling runs only for a present, non-empty token; without one,
                    // the status is still reported.
                    if(jsonObject.has("token")){
                        String token = jsonObject.getString("token");
                        if(!token.isEmpty()){
                            super.onResponse(jsonObject);
                        }
                    }
                    // For example, "success_new_code" yields NEW_CODE, and "ok" yields OTHER; the
                    // new-user flag is passed on either way.
                    if(status.equals(STATUS_NEW_CODE)){
                        answer.allOk(new EmailAnswer(isNewUser, EmailAnswerStatus.NEW_CODE));
                    } else {
                        answer.allOk(new EmailAnswer(isNewUser, EmailAnswerStatus.OTHER));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new DefaultErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                answer.error();
            }
        });
    }

    public interface Answer<T>{
        void allOk(T answer);
        void error();
    }

    /**
     * This is a non-static inner class, so creating it needs an enclosing AuthorisationRepository
     * instance.
     */
    public class EmailAnswer {
        private final boolean isNewUser;
        private final EmailAnswerStatus emailAnswerStatus;

        public EmailAnswer(boolean isNewUser, EmailAnswerStatus emailAnswerStatus) {
            this.isNewUser = isNewUser;
            this.emailAnswerStatus = emailAnswerStatus;
        }

        public boolean isNewUser() {
            return isNewUser;
        }

        public EmailAnswerStatus getEmailAnswerStatus() {
            return emailAnswerStatus;
        }
    }

    public enum EmailAnswerStatus {
        NEW_CODE,
        OTHER
    }
}
