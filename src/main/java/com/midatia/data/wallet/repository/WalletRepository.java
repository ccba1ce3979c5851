/*
 * Process-wide singleton publishing the current wallet view and cashback totals as LiveData. On
 * creation it shows the stored wallet if one exists and otherwise asks the server. A returned
 * wallet is saved and published, and a missing one leads to a balance-only request. A failure
 * falls back to the stored wallet, or clears it and requests the balance. refresh first obtains an
 * anonymous token when none is held. Updates use postValue, so they can come from any thread.
 */
package com.midatia.data.wallet.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.midatia.common.network.AnonymousAuthentificationErrorListener;
import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.wallet.WalletBalanceView;
import com.midatia.data.wallet.WalletDTO;
import com.midatia.data.wallet.WalletView;
import com.midatia.data.wallet.ui.WalletDataView;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRepository {
    private static final String TAG = "WalletRepository";

    /**
     * Holds a refreshing placeholder, a WalletDataView for a known wallet, or a WalletBalanceView
     * with only balances.
     */
    private MutableLiveData<WalletView> currWallet = new MutableLiveData<>();
    private MutableLiveData<CashbackAmount> cashbackAmount = new MutableLiveData<>();

    private static volatile WalletRepository instance;
    /**
     * Changed only by setWallet; the balance-only path leaves it as it was.
     */
    private boolean isWalletExist = false;

    /**
     * Runs once inside getInstance and reads the database on the calling thread.
     */
    private WalletRepository() {
        WalletDTO dto = getWalletFromDatabase();
        if (dto != null) {
            setWallet(dto);
        } else {
            refreshWalletFromNet();
        }
    }

    /**
     * Double-checked locking: the volatile field is read once on the fast path and rechecked under
     * the lock, so only one instance is built.
     */
    public static WalletRepository getInstance() {
        WalletRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (WalletRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new WalletRepository();
                }
            }
        }
        return localInstance;
    }
    /**
     * A wallet updates both LiveData and sets the flag; null publishes an empty balance view and
     * clears the flag.
     */
    private void setWallet(WalletDTO walletDTO) {
        if(walletDTO != null) {
            currWallet.postValue(new WalletDataView(walletDTO));
            cashbackAmount.postValue(new CashbackAmount(walletDTO.getCashbackPaidAmount(),walletDTO.getCashbackUnPaidAmount()));
            isWalletExist = true;
        } else {
            currWallet.postValue(new WalletBalanceView("",""));
            isWalletExist = false;
        }
    }


    public void refresh() {
        // With no token, an anonymous login runs first and the wallet request follows only if it
        // yielded a token; a failed login just runs the base error handling.
        if(!NetworkManager.getInstance().getToken().isEmpty()) {
            refreshWalletFromNet();
        } else {
            NetworkManager.getInstance().requests().doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);
                    Log.d(TAG, "onResponse: token now is "+NetworkManager.getInstance().getToken());
                    if(!NetworkManager.getInstance().getToken().isEmpty()) {
                        refreshWalletFromNet();
                    }
                }
            }, new AnonymousAuthentificationErrorListener() {
                @Override
                public synchronized void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }
            });
        }
    }

    private void removeWallet() {
        WalletDatabaseHelper walletDatabaseHelper = new WalletDatabaseHelper();
        walletDatabaseHelper.removeWallet();
        refreshOnlyAmount();
    }

    //NETWORK
    private void refreshWalletFromNet() {
        // Observers see WALLET_REFRESHING, with no amount, until a response is handled.
        currWallet.postValue(new WalletView() {
            @Override
            public WalletStatus getType() {
                return WalletStatus.WALLET_REFRESHING;
            }
        });
        NetworkManager.getInstance().requests().getCurrWallet(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                try {
                    // isNull is true for a missing key too, so absent or null data means no wallet
                    // and only the balance is fetched, leaving the stored copy untouched.
                    JSONObject json = response.isNull("data") ? null : response.getJSONObject("data");
                    if (json != null) {
                        Gson gson = new Gson();
                        WalletDatabaseHelper walletDatabaseHelper = new WalletDatabaseHelper();
                        WalletDTO dto = gson.fromJson(json.toString(), WalletDTO.class);
                        // The save is asynchronous, so the wallet can be published before the
                        // database write finishes.
                        walletDatabaseHelper.saveWallet(dto);
                        setWallet(dto);
                    } else {
                        refreshOnlyAmount();
                    }
                } catch (JSONException e) {
                    // A parse failure posts nothing more, so the refreshing placeholder stays.
                    e.printStackTrace();
                }
            }
        }, new DefaultErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // With no answer from the server the stored wallet, if any, is shown; any other
                // failure clears the local copy and falls back to the balance request.
                WalletDTO dto = error.networkResponse == null ? getWalletFromDatabase() : null;
                if (dto != null) {
                    setWallet(dto);
                } else {
                    removeWallet();
                }
            }
        });
    }

    private void refreshOnlyAmount() {
        NetworkManager.getInstance().requests().getWalletBalance(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                double unpaidAmount = 0;
                double paidAmount = 0;
                try {
                    // Both keys are required; if either is missing, neither value is posted.
                    // Example: amount 12.5 and paidAmount 3.0 reach setBalance as "3.0" and
                    // "12.5", so the Amount reports paid "3.0" and unpaid "12.5".
                    unpaidAmount = response.getDouble("amount");
                    paidAmount = response.getDouble("paidAmount");
                    setBalance(String.valueOf(paidAmount), String.valueOf(unpaidAmount));
                    cashbackAmount.postValue(new CashbackAmount(paidAmount,unpaidAmount));
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                }
            }
        }, new DefaultErrorListener());
    }

    public LiveData<CashbackAmount> getCashbackAmount() {
        return cashbackAmount;
    }

    private void setBalance(String paidAmount, String amount) {
        currWallet.postValue(new WalletBalanceView(paidAmount, amount));

    }

    private WalletDTO getWalletFromDatabase() {
        WalletDatabaseHelper databaseHelper = new WalletDatabaseHelper();
        WalletDTO dto = databaseHelper.loadWallet();
        if(dto!=null)return dto;
        else return null;
    }

    public LiveData<WalletView> getCurrWallet() {
        return currWallet;
    }

    /**
     * Reflects the last setWallet call; false until a wallet has been published.
     */
    public boolean isWalletExist() {
        return isWalletExist;
    }

    private class walletGetErrorListener extends DefaultErrorListener {

    }

}
