/*
 * Keeps one shared list of cashback offers, a loading flag, and two one-shot streams as LiveData:
 * one for errors and one for single-offer results. The list is first filled from the local
 * database and then from the network. refresh checks connectivity and, if the stored token is
 * empty, gets an anonymous token before refreshCashbackFromNet asks for the list. parseCashbacks
 * posts the list and writes it to the database, while CashbackErrorListener falls back to the
 * database. A network callback set up in the constructor calls refresh when a network appears and
 * the list is still empty.
 */
package com.midatia.data.cashbacks.repositories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BaseActionBarActivity;
import com.midatia.common.network.AnonymousAuthentificationErrorListener;
import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.CommonRepository;
import com.midatia.data.NetError;
import com.midatia.data.cashbacks.Cashback;
import com.midatia.data.cashbacks.CashbackDatabaseHelper;
import com.midatia.data.cashbacks.CashbackResponse;
import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.midatia.utils.GsonUtils;
import com.midatia.utils.SingleLiveEvent;

import java.util.List;

import org.json.JSONObject;

public class CashbackRepository implements CommonRepository<Cashback> {

    private static final String TAG = "MidaTiaCashbackReposit";
    /**
     * Every write goes through postValue, which delivers on the main thread later, so getValue
     * returns the last delivered list, not always the last posted one.
     */
    private final MutableLiveData<List<Cashback>> cashbacks;
    private final MutableLiveData<Boolean> isLoading;

    /**
     * requestCashback returns this same object to every caller, so all single-offer requests
     * report through one stream.
     */
    private final SingleLiveEvent<Response<RealCashbackItem>> cashbackLiveData;

    /**
     * Carries connectivity and load errors; parseCashbacks posts null here after a successful list
     * load.
     */
    private final SingleLiveEvent<NetError> error;


    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock
     * below.
     */
    private static volatile CashbackRepository instance;


    /**
     * Uses double-checked locking: the first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from each building a
     * repository.
     */
    public static CashbackRepository getInstance() {
        CashbackRepository localInstance = instance;

        if (localInstance == null) {
            synchronized (CashbackRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CashbackRepository();
                }
            }
        }
        return localInstance;
    }

    /**
     * Reads the database on the calling thread, then registers a callback that stays registered
     * for the life of this singleton, since nothing here unregisters it.
     */
    @SuppressLint("MissingPermission")
    private CashbackRepository() {
        Log.d(TAG, "CashbackRepository: ");
        cashbacks = new MutableLiveData<>();
        isLoading = new MutableLiveData<>();
        cashbackLiveData = new SingleLiveEvent<>();

        // Starts as not loading, so observers see false before any refresh runs.
        isLoading.postValue(false);

        error = new SingleLiveEvent<>();


        // Database content is posted before any network work, so there is something to show
        // offline.
        refreshFromDatabase();

        ConnectivityManager connectivityManager =
                (ConnectivityManager)
                        ApplicationMidatia.getInstance()
                                .getSystemService(
                                        Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest =
                new NetworkRequest.Builder().build();
        // If the service is unavailable, no reload happens on reconnect and only explicit refresh
        // calls reach the network.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(
                    networkRequest,
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(
                                @NonNull Network network) {
                            Log.d(TAG, "onAvailable: network");
                            super.onAvailable(network);

                            // Reloads only while nothing is loaded yet, so a reconnect does not
                            // refetch a list already on screen.
                            List<Cashback> value = cashbacks.getValue();
                            if (value == null || value.isEmpty())
                                refresh();

                        }

                        @Override
                        public void onLost(
                                @NonNull Network network) {
                            super.onLost(network);
                            // Reports the loss only when there is no list to show; with cached
                            // offers the disconnect stays silent.
                            List<Cashback> value = cashbacks.getValue();
                            if (value == null || value.isEmpty()) {
                                error.postValue(
                                        new NetError(
                                                NetError.ErrorType.NOT_CONNECTED,
                                                "not connected"));
                            }
                        }

                    });
        }


    }

    /**
     * Posts whatever the helper returns, replacing the current list even when the database is
     * empty.
     */
    @SuppressLint("StaticFieldLeak")
    private void refreshFromDatabase() {

        CashbackDatabaseHelper helper = new CashbackDatabaseHelper();

        List<Cashback> result = helper.getFromDB();
        Log.d(TAG, "run: we have in database " + result.size() + " entries");

            cashbacks.postValue(result);
    }


    /**
     * Offline, this posts NOT_CONNECTED and leaves isLoading as it was. Otherwise it sets
     * isLoading to true; parseCashbacks, CashbackErrorListener or the authentication error
     * listener later set it back to false.
     */
    @Override
    public void refresh() {
        Log.d(TAG, "refresh: ");
        if (!BaseActionBarActivity.isConnected(ApplicationMidatia.getInstance())) {
            error.postValue(new NetError(NetError.ErrorType.NOT_CONNECTED, "not connected"));
            return;
        }
        NetworkRequests requests = NetworkManager.getInstance().requests();
        isLoading.postValue(true);

        // An empty token means there is no session yet: anonymous authentication runs first, and
        // the list request is chained from its success callback.
        if (NetworkManager.getInstance().getToken().isEmpty()) {
            Log.d(TAG, "refresh: token empty, need reauth");
            requests.doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() {
                @Override
                public void onResponse(JSONObject response) {
                    // The token is read again after the handler's own processing; the list is
                    // requested only if a token is now present.
                    super.onResponse(response);
                    Log.d(TAG, "onResponse: token now is " + NetworkManager.getInstance().getToken());
                    if (!NetworkManager.getInstance().getToken().isEmpty())
                        refreshCashbackFromNet();
                }
            }, new AnonymousAuthentificationErrorListener() {
                @Override
                 synchronized public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    isLoading.postValue(false);
                }
            });
        } else {
            Log.d(TAG, "refresh: have token");
            refreshCashbackFromNet();
        }


    }

    /**
     * Uses the current token; success goes to parseCashbacks and failure to CashbackErrorListener.
     */
    private void refreshCashbackFromNet() {
        Log.d(TAG, "refreshCashbackFromNet: ");
        NetworkRequests requests = NetworkManager.getInstance().requests();

        requests.requestCashbacks(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                parseCashbacks(response);
            }
        }, new CashbackErrorListener());
    }

    /**
     * Fetches one offer by hash. Success passes the JSON with a null error and failure passes a
     * null response with the Volley error, so parseCashback can tell the two apart.
     */
    public SingleLiveEvent<Response<RealCashbackItem>> requestCashback(String hash) {
        NetworkRequests requests = NetworkManager.getInstance()
                .requests();


        requests.requestCashback(hash, new SuccessListener() {
                    @Override
                    public void onRequestCompleted(JSONObject response) {
                        parseCashback(response, null);
                    }
                },
                // отображаем - что хотелось достать, но не вышло
                new DefaultErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        parseCashback(null, error);
                    }
                });

        return cashbackLiveData;
    }

    @Override
    public LiveData<List<Cashback>> getCurrentData() {
        return cashbacks;
    }

    @Override
    public LiveData<Boolean> isLoading() {
        return isLoading;
    }

    /**
     * Searches the last delivered list in order and returns null when the list is unset or no hash
     * matches. For example, with offers hashed a, b and c, asking for b returns the second offer
     * after two comparisons.
     */
    @Override
    public Cashback getDataByHash(String hash) {
        List<Cashback> cashbacksList = cashbacks.getValue();
        if (cashbacksList != null) {
            for (Cashback cashback :
                    cashbacksList) {
                if (cashback.getHash().equals(hash))
                    return cashback;
            }
        }

        return null;
    }


    @Override
    public LiveData<NetError> getLoadingError() {
        return error;
    }

    /**
     * An inner, non-static class, so instances are created through a repository. Each Response
     * built in parseCashback fills exactly one of result and error.
     */
    public class Response<E> {
        private E result;
        private NetError error;

        public Response(E result, NetError error) {
            this.result = result;
            this.error = error;
        }

        public E getResult() {
            return result;
        }

        public NetError getError() {
            return error;
        }
    }

    /**
     * Deserializes the whole response with the date-aware Gson and takes its offer list. The list,
     * the cleared loading flag and a null error are posted before the database write, so the UI
     * does not wait for storage; the write's completion callback does nothing.
     */
    private void parseCashbacks(JSONObject response) {

        Gson gson = GsonUtils.buildGSonWithDateConverter();

        CashbackResponse responseParsed =
                gson.fromJson(response.toString(), CashbackResponse.class);
        List<Cashback> result = responseParsed.getCashbackOffers();

        cashbacks.postValue(result);
        isLoading.postValue(false);
        error.postValue(null);

        CashbackDatabaseHelper helper = new CashbackDatabaseHelper();
        helper.updateInDB(result, new CashbackDatabaseHelper.DBUpdating() {
            @Override
            public void updated() {

            }
        });

    }


    /**
     * A response with a non-null offer becomes a RealCashbackItem result, and a pure failure
     * becomes a NetError result. Any exception thrown while parsing becomes an UNKNOWN error
     * carrying the exception message.
     */
    private void parseCashback(JSONObject response,@Nullable VolleyError error) {

        try {
            // org.json's isNull is true both for a missing key and for an explicit JSON null.
            if (response != null && error == null &&
                    !response.isNull("offer")) {
                Gson gson = GsonUtils.buildGSonWithDateConverter();

                JSONObject jsonResult = response.optJSONObject("offer");


                Cashback cashback = gson.fromJson(jsonResult.toString(), Cashback.class);
                cashbackLiveData.postValue(new Response<>(new RealCashbackItem(cashback), null));

            } else if (response == null && error != null) {
                cashbackLiveData.postValue(new Response<>(null, new NetError(error)));

            }
        } catch (Exception ex) {
            cashbackLiveData.postValue(new Response<>(null, new NetError(NetError.ErrorType.UNKNOWN, ex.getMessage())));

        }
    }

    /**
     * Handles a failed list request by clearing loading and reloading from the database.
     */
    class CashbackErrorListener extends DefaultErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            isLoading.postValue(false);
            Log.d(TAG, "onErrorResponse: " + error);

            refreshFromDatabase();


            // Cached offers suppress the error, so a failed refresh does not replace visible data
            // with an error state.
            List<Cashback> value = cashbacks.getValue();
            if (value == null || value.isEmpty())
                CashbackRepository.this.error.postValue(new NetError(error));
        }
    }

}
