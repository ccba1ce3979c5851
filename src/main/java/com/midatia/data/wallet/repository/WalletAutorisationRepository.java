/*
 * Runs the two-step wallet sign-in. authorise sends the phone number and reports either that an
 * SMS was sent or the wallet the server returned at once; checkSMS sends the code and keeps the
 * resulting wallet in memory for getWalletDTO. Both check connectivity first and report through
 * the Answer callback, and AuthErrorListener turns Volley errors into timeout or server-error
 * NetErrors.
 */
package com.midatia.data.wallet.repository;

import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.midatia.ApplicationMidatia;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.NetError;
import com.midatia.data.wallet.WalletDTO;
import com.midatia.utils.ConnectionUtils;
import com.dorvolor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletAutorisationRepository {
    public interface Answer<T> {
        void allOk(T result);

        void error(NetError error);
    }

    private static final String TAG = "WalletAutorisationRepos";

    /**
     * Written only by checkSMS on success; authorise never stores the wallet it receives.
     */
    private WalletDTO walletDTO;



    //from serv

    public void authorise(String number, Answer<CreateWalletResponce> answer) {
        // When offline the NOT_CONNECTED error is reported at once and no request is sent.
        NetError notConnectedError = getErrorIfNotConnected();
        if (notConnectedError != null) {
            answer.error(notConnectedError);
            return;
        }
        NetworkManager.getInstance().requests().loginToQiwiWallet(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                try {
                    boolean smsSend = response.getBoolean("sms_send");
                    // A true sms_send yields a response with no wallet; otherwise data is mapped
                    // to a WalletDTO and flagged authorised. A missing sms_send or data key ends
                    // in the JSONException branch.
                    if (smsSend) {
                        answer.allOk(new CreateWalletResponce(false, null));
                    } else {
                        Gson gson = new Gson();
                        WalletDTO dto = gson.fromJson(response.getJSONObject("data").toString(), WalletDTO.class);
                        answer.allOk(new CreateWalletResponce(true, dto));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    answer.error(new NetError(NetError.ErrorType.UNKNOWN,e.getMessage()));
                }

            }
        }, new AuthErrorListener(answer), number);
    }

    public void checkSMS(String code, Answer<WalletDTO> answer) {
        NetError notConnectedError = getErrorIfNotConnected();
        if (notConnectedError != null) {
            answer.error(notConnectedError);
            return;
        }
        NetworkManager.getInstance().requests().loginToQiwiWalletSms(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                Gson gson = new Gson();
                try {
                    WalletDTO dto = gson.fromJson(response.getJSONObject("data").toString(), WalletDTO.class);
                    // Stored before the callback, so getWalletDTO already returns this wallet
                    // inside allOk.
                    setCurrWallet(dto);
                    answer.allOk(dto);
                } catch (JSONException e) {
                    e.printStackTrace();
                    answer.error(new NetError(NetError.ErrorType.UNKNOWN, e.getMessage()));
                }
            }
        }, new AuthErrorListener(answer), code);
    }

    public WalletDTO getWalletDTO() {
        return walletDTO;
    }

    private void setCurrWallet(WalletDTO walletDTO) {
        this.walletDTO = walletDTO;
    }

    private class AuthErrorListener extends DefaultErrorListener {
        /**
         * Raw type, so one listener serves both Answer<CreateWalletResponce> and
         * Answer<WalletDTO>.
         */
        Answer answer;

        public AuthErrorListener(Answer answer) {
            this.answer = answer;

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Base handling runs first. Timeouts pass on the Volley message, and every other error
            // gets the fixed wrong-confirmation-code message, including errors from the
            // phone-number request.
            super.onErrorResponse(error);
            if (error instanceof TimeoutError) {
                answer.error(new NetError(NetError.ErrorType.TIME_OUT, error.getMessage()));
            } else {
                answer.error(new NetError(NetError.ErrorType.SERVER_ERROR, "Неверный код подтверждения. Проверьте введенные данные"));
            }

        }
    }

    /**
     * Null means connected, which both request methods treat as permission to proceed.
     */
    private NetError getErrorIfNotConnected() {
        if (!ConnectionUtils.isHaveConnection()) {
            return new NetError(NetError.ErrorType.NOT_CONNECTED, ApplicationMidatia.getInstance().getResources().getString(R.string.no_internet_connection_error));
        }
        return null;
    }

}
