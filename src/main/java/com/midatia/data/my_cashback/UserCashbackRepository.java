/*
 * Keeps the user's cashback list and cashback totals as process-wide LiveData in a lazily created
 * singleton. Creating it loads the list from the local database on the calling thread, posts it,
 * then starts a network request. A successful, parsable response replaces the list with the sorted
 * response list, posts new totals and writes the entries back to the database in the background.
 * refresh repeats only the network step.
 */
package com.midatia.data.my_cashback;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.common.network.SuccessListener;
import com.midatia.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class UserCashbackRepository {

    private static final String TAG = "UserCashbackRepository";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserCashbackRepository instance;
    private MutableLiveData<List<MyCashbackDTO>> myCasbacks = new MutableLiveData<>();
    /**
     * Gets no value from the database; it stays empty until the first successful network response.
     */
    private MutableLiveData<CashbackAmount> cashbackAmount = new MutableLiveData<>();

    public static UserCashbackRepository getInstance() {
        if (instance == null) {
            synchronized (UserCashbackRepository.class) {
                if (instance == null) {
                    instance = new UserCashbackRepository();
                }
            }
        }
        return instance;
    }

    private UserCashbackRepository() {
        CashbackDatabaseHelper dataBaseHelper = new CashbackDatabaseHelper();
        List<MyCashbackDTO> cashbackFromDB = dataBaseHelper.getAllUserCashbacksFromDB();
        // postValue hands the value to the main thread, so observers see the cached list later. If
        // the network list is posted before that runs, only the newer list is delivered.
        myCasbacks.postValue(cashbackFromDB);
        NetworkManager networkManager = NetworkManager.getInstance();
        NetworkRequests networkRequests = networkManager.requests();
        refreshFromNet(dataBaseHelper, networkRequests);
    }

    private void refreshFromNet(CashbackDatabaseHelper dataBaseHelper, NetworkRequests networkRequests) {
        networkRequests.getMyCashbacks(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                Gson gson = GsonUtils.buildGSonWithDateConverter();
                MyCashbackResponse cashbackResponse = null;
                try {
                    cashbackResponse = gson.fromJson(response.toString(), MyCashbackResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onRequestCompleted: ", e);
                }
                if (cashbackResponse != null) {
                    List<MyCashbackDTO> myCashbackDTOS = cashbackResponse.getMyCashbackDTOList();
                    if (myCashbackDTOS == null) {
                        // A missing list becomes empty: it is posted as empty and writes no rows,
                        // so rows already in the database stay.
                        myCashbackDTOS = new ArrayList<>();
                    }
                    sortCashbacsByDate(myCashbackDTOS);
                    myCasbacks.postValue(myCashbackDTOS);

                    CashbackAmount cashbackAmountValue = new CashbackAmount(
                            cashbackResponse.getTotalPaid(),
                            cashbackResponse.getTotalUnpaid()
                    );
                    cashbackAmount.postValue(cashbackAmountValue);

                    // Runs after posting. The write happens on its own thread, so the in-memory
                    // list and the database can briefly differ.
                    dataBaseHelper.updateInDB(myCashbackDTOS);
                }
            }
        }, new DefaultErrorListener());
    }

    // Entries without a paid date come first, the rest newest first
    private void sortCashbacsByDate(List<MyCashbackDTO> list) {
        Collections.sort(list, new Comparator<MyCashbackDTO>() {
            @Override
            public int compare(MyCashbackDTO item1, MyCashbackDTO item2) {
                // Two undated entries compare equal, and Collections.sort is stable, so their
                // relative order from the response is kept.
                if (item1.getPaidDate() == null && item2.getPaidDate() == null) {
                    return 0;
                } else if (item1.getPaidDate() == null) {
                    return -1;
                } else if (item2.getPaidDate() == null) {
                    return +1;
                } else {
                    return item2.getPaidDate().compareTo(item1.getPaidDate());
                }
            }
        });
    }

    public void refresh() {
        CashbackDatabaseHelper database = new CashbackDatabaseHelper();
        NetworkManager networkManager = NetworkManager.getInstance();
        NetworkRequests networkRequests = networkManager.requests();
        refreshFromNet(database, networkRequests);
    }

    public MutableLiveData<List<MyCashbackDTO>> getMyCasbacks() {
        return myCasbacks;
    }

    public MutableLiveData<CashbackAmount> getCashbackAmount() {
        return cashbackAmount;
    }

}
