/*
 * Drives a two-step wallet authorisation screen: phone number first, then SMS code. The entered
 * country code and number are checked with libphonenumber, and together with EULA acceptance they
 * decide whether the send button is enabled. registerNumber sends the number to
 * WalletAutorisationRepository, which either authorises at once or moves the state to ENTER_SMS.
 * sendSMSCode then checks the six-character code. On success, walletAutorised refreshes the shared
 * WalletRepository, emits a success message and pushes SUCCESS. Failures come out as MessageError
 * events and re-enable the button that was used.
 */
package com.midatia.data.wallet.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.midatia.ApplicationMidatia;
import com.midatia.data.NetError;
import com.midatia.data.wallet.WalletDTO;
import com.midatia.data.wallet.repository.CreateWalletResponce;
import com.midatia.data.wallet.repository.WalletAutorisationRepository;
import com.midatia.data.wallet.repository.WalletRepository;
import com.midatia.utils.SingleLiveEvent;
import com.dorvolor.R;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

public class FragmentWalletAutorisationViewModel extends ViewModel {
    private static final String TAG = "FragmentWalletAuthWM";
    private final MutableLiveData<Boolean> isSendPhoneNumberButtonActive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isSendSMSButtonActive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> isSmsReadyForReSend = new MutableLiveData<>();
    private final MutableLiveData<AutorisationState> autorisationState = new MutableLiveData<>();
    private String countryCode;
    private final SingleLiveEvent<MessageError> errorMessage = new SingleLiveEvent<>();
    private String phoneNumber;
    private String smsCode;
    private boolean isEULAAccepted = false;
    private final SingleLiveEvent<AuthMessage> message = new SingleLiveEvent<>();

    public FragmentWalletAutorisationViewModel() {
        // The starting state is posted, so it reaches observers asynchronously on the main thread.
        autorisationState.postValue(AutorisationState.ENTER_PHONE_NUMBER);
        isSmsReadyForReSend.postValue(true);
    }

    public FragmentWalletAutorisationViewModel(AutorisationState state) {
       autorisationState.postValue(state);
        isSmsReadyForReSend.postValue(true);
    }

    public void setEULAAccepted(boolean isAccepted) {
        this.isEULAAccepted = isAccepted;
        // The non-short-circuit & runs validateNumber even when isAccepted is false. Until
        // processPhoneNumber has run, phoneNumber is null, so the result is false.
        isSendPhoneNumberButtonActive.postValue(isAccepted & validateNumber(countryCode, phoneNumber));
    }

    public void processPhoneNumber(String countryCode, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        isSendPhoneNumberButtonActive.postValue(isEULAAccepted & validateNumber(countryCode, phoneNumber));
    }

    public String getFullNumberString() {
        // Display form with a leading "+". For example, "7" and "9001234567" give "+79001234567",
        // whereas registerNumber sends the digits without the plus.
        return "+" + countryCode + phoneNumber;
    }

    /**
     * Returns false for a null number, one shorter than 6 characters, or one libphonenumber cannot
     * parse; otherwise it returns isValidNumber for the derived region. countryCode must be
     * non-null and numeric, because Integer.parseInt throws on anything else.
     */
    private boolean validateNumber(String countryCode, @Nullable String number) {
        if (number == null) {
            return false;
        }
        if (number.length() < 6) {
            return false;
        }
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(ApplicationMidatia.getInstance());
        String regionCode;

        // Code "77" is validated as a +7 number within the RU region
        if (countryCode.equals("77")) {
            // For example, code "77" with number "0123456" is parsed as "70123456" in region RU.
            number = "7" + number;
            regionCode = "RU";
        } else {
            // Maps the calling code to its main region, for example 44 to "GB".
            regionCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
        }
        Phonenumber.PhoneNumber numberParce;
        try {
            numberParce = phoneUtil.parse(number, regionCode);
        } catch (NumberParseException e) {
            Log.e(TAG, "validateNumber: ", e);
            return false;
        }

        return phoneUtil.isValidNumber(numberParce);

    }

    public void registerNumber() {
        // Disabled at once so the number cannot be submitted twice while the request runs; only
        // the error path recomputes it.
        isSendPhoneNumberButtonActive.postValue(false);
        // The repository receives the country code and the number joined without "+".
        new WalletAutorisationRepository().authorise(countryCode + phoneNumber, new WalletAutorisationRepository.Answer<CreateWalletResponce>() {
            @Override
            public void allOk(CreateWalletResponce responce) {
                // The server may authorise the wallet directly, which skips the SMS step.
                if (responce.isWalletAutorised()) {
                    Log.d(TAG, "allOk: WalletAutorised");
                    walletAutorised(responce.getWalletDTO());
                } else {
                    autorisationState.postValue(AutorisationState.ENTER_SMS);
                }
            }

            @Override
            public void error(NetError error) {
                errorMessage.setValue(new MessageError(error));
                // Restores the button to whatever the current input and EULA flag allow.
                isSendPhoneNumberButtonActive.postValue(isEULAAccepted & validateNumber(countryCode, phoneNumber));
            }
        });
    }

    public void processSMSCode(CharSequence charSequence) {
        smsCode = charSequence.toString();
        // Only the length is checked: any six characters enable the button, whether digits or not.
        if (smsCode.length() == 6) {
            isSendSMSButtonActive.postValue(true);
        } else {
            isSendSMSButtonActive.postValue(false);
        }
    }

    public void sendSMSCode() {
        // Sends the last code typed; smsCode is still null if processSMSCode was never called.
        new WalletAutorisationRepository().checkSMS(smsCode, new WalletAutorisationRepository.Answer<WalletDTO>() {
            @Override
            public void allOk(WalletDTO walletDTO) {
                Log.d(TAG, "allOk: " + walletDTO);
                walletAutorised(walletDTO);
            }

            @Override
            public void error(NetError error) {
                errorMessage.setValue(new MessageError(error));
                // Re-enabled so the user can retry with the same or a corrected code.
                isSendSMSButtonActive.postValue(true);
            }
        });
    }

    private void walletAutorised(WalletDTO walletDTO) {
        // A null DTO ends here, so no refresh, message or state change happens.
        if (walletDTO == null) {
            return;
        }
        // Refreshes the shared repository so its observers, such as WalletViewModel, can pick up
        // the newly authorised wallet.
        WalletRepository.getInstance().refresh();
        message.setValue(new AuthMessage(ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.wallet_success_autorised_title),
                ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.wallet_success_autorised_caption) + " " + walletDTO.getPhoneNumber()));
        // SUCCESS is set synchronously so current observers see it. null is then posted to clear
        // it, so a later observer does not replay SUCCESS; observers must therefore accept null.
        autorisationState.setValue(AutorisationState.SUCCESS);
        autorisationState.postValue(null);
    }

    public void reSendSMS() {
        Log.d(TAG, "reSendSMS: ");
        // Resending repeats the whole authorise request, which also disables the phone-number
        // button.
        registerNumber();


        // Resend is blocked for 25 * 1000 = 25000 ms. TimerTask runs on the Timer's own thread,
        // which is why the re-enable uses postValue.
        isSmsReadyForReSend.postValue(false);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "run: 25sec");
                isSmsReadyForReSend.postValue(true);
            }
        }, 25 * 1000);
    }

    public LiveData<Boolean> getIsSmsReadyForReSend() {
        return isSmsReadyForReSend;
    }

    /**
     * Returned as MutableLiveData, so callers can also change the state directly.
     */
    public MutableLiveData<AutorisationState> getAutorisationState() {
        return autorisationState;
    }


    public LiveData<AuthMessage> getMessage() {
        return message;
    }

    public LiveData<MessageError> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getIsSendSMSButtonActive() {
        return isSendSMSButtonActive;
    }

    public LiveData<Boolean> getIsSendPhoneNumberButtonActive() {
        return isSendPhoneNumberButtonActive;
    }

    /**
     * Screen steps. After SUCCESS the live value is reset to null rather than to one of these.
     */
    public enum AutorisationState {
        ENTER_PHONE_NUMBER,
        ENTER_SMS,
        SUCCESS

    }

    public enum SendSMSButtonState {
        AUTORISE,
        RE_SEND_SMS,
        WAITING_RESEND_SMS_TIME_OUT
    }
}
