/*
 * A process-wide singleton that keeps coupons in a local database through CouponDao and publishes
 * them through five LiveData fields, created once and returned on every call. A load fires a
 * network request and, without waiting, reads the database for the requested type. When the
 * request succeeds, a background task writes the coupons, reads that type again and posts null to
 * the refresh LiveData. Refresh calls differ only in that failures also post a NetError. Reads are
 * posted from background tasks, so observers receive them on the main thread.
 */
package com.midatia.ui.coupon;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.error.VolleyError;
import com.android.volley.misc.AsyncTask;
import com.google.gson.Gson;
import com.midatia.ApplicationMidatia;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.NetError;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.data.coupons.CouponCashbackResponse;
import com.midatia.ui.network.ObjectSuccessListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CouponsRepository {
    /**
     * Type codes choose which LiveData selectItems fills: -1 all coupons, 0 the mixed active list,
     * 1 outdated, 2 the counts, 3 every one of these.
     */
    private static final int REFRESH_ALL_COUPONS = 3;
    // requests from the app
    private static final int COUPONS_ALL = -1;
    private static final int COUPONS_NEW = 0;
    private static final int COUPONS_OLD = 1;
    private static final int COUPONS_COUNT = 2;

    /**
     * Volatile is needed for double-checked locking, so no thread sees a partly built instance.
     */
    private static volatile CouponsRepository instance;

    private MutableLiveData<List<CouponCashback>> responseLiveData;
    private MutableLiveData<Pair<List<Object>, List<Integer>>> responseMixedCouponsLiveData;
    private MutableLiveData<List<CouponCashback>> responseOutdatedCouponsLiveData;
    private MutableLiveData<Pair<Integer, Integer>> responseCouponsCountLiveData;
    private MutableLiveData<Object> responseRefreshLiveData;

    private CouponDao couponDao;

    public static CouponsRepository getInstance() {
        // Reads the volatile field once into a local, so the fast path needs no lock and only one
        // volatile read.
        CouponsRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (CouponsRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CouponsRepository();
                }
            }
        }
        return localInstance;
    }

    private CouponsRepository() {
        // Fields are still null during construction, so these checks always create new objects.
        responseLiveData = responseLiveData == null ? new MutableLiveData<>() : responseLiveData;
        responseMixedCouponsLiveData = new MutableLiveData<>();
        responseOutdatedCouponsLiveData = new MutableLiveData<>();
        responseCouponsCountLiveData = new MutableLiveData<>();
        responseRefreshLiveData = new MutableLiveData<>();
        couponDao = couponDao == null ? new CouponDao() : couponDao;
    }

    /**
     * Callers may get two emissions: the stored rows read right away, then fresher rows after a
     * successful network sync.
     */
    MutableLiveData<List<CouponCashback>> getCouponsCashbackList() {
        requestData(COUPONS_ALL);
        return responseLiveData;
    }

    MutableLiveData<Pair<List<Object>, List<Integer>>> getCouponsMixedList() {
        requestData(COUPONS_NEW);
        return responseMixedCouponsLiveData;
    }

    MutableLiveData<List<CouponCashback>> getCouponsOutdatedList() {
        requestData(COUPONS_OLD);
        return responseOutdatedCouponsLiveData;
    }

    MutableLiveData<Pair<Integer, Integer>> getCouponsCount() {
        requestData(COUPONS_COUNT);
        return responseCouponsCountLiveData;
    }

    /**
     * Both refresh methods return the same refresh LiveData, so a result cannot be told apart by
     * tab.
     */
    public MutableLiveData refreshCouponsMixedList() {
        requestApi(COUPONS_NEW, true);
        return responseRefreshLiveData;
    }

    public MutableLiveData refreshCouponsOutdatedList() {
        requestApi(COUPONS_OLD, true);
        return responseRefreshLiveData;
    }

    /**
     * The network call is asynchronous, so selectItems shows what is already stored while the
     * request is in flight; syncWithSqlite reads the same type again later.
     */
    private void requestData(int type) {

        requestApi(type);

        selectItems(type);
    }

    private void requestApi(final int type) {
        requestApi(type, false);
    }

    /**
     * isRefresh only controls whether failures are reported; success always ends in
     * syncWithSqlite, which posts null to the refresh LiveData.
     */
    private void requestApi(final int type, final boolean isRefresh) {
        NetworkManager.getInstance().requests().requestUserCoupons(new ObjectSuccessListener<CouponCashbackResponse>() {
            @Override
            public void onRequestComplited(CouponCashbackResponse response) {
                // Only a "success" message with a non-null coupon list reaches the database.
                // Anything else leaves stored data as is; a refresh is told that it failed.
                if (response != null && response.getMessage().equals("success")) { // SUCCESS
                    final List<CouponCashback> coupons = response.getCashbackCoupons();
                    if (coupons != null) {
                        syncWithSqlite(coupons, type);
                        return;}
                }
                if (isRefresh) {
                    responseRefreshLiveData.postValue(new NetError(new VolleyError()));
                }
            }
        }, new DefaultErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs the shared default error handling first, then hands a refresh caller the
                // VolleyError wrapped in a NetError.
                super.onErrorResponse(error);
                if (isRefresh) {
                    responseRefreshLiveData.postValue(new NetError(error));
                }
            }
        });
    }

    /**
     * Builds a response from the bundled coupons.json asset instead of the network and syncs it
     * the same way as a successful request. IOExceptions are swallowed, so parsing runs on
     * whatever text was read.
     */
    private void mockApi(final int type) {
        StringBuilder responseJson = new StringBuilder();
        BufferedReader buffer = null;
        String line;
        try {
            InputStream is = ApplicationMidatia.getInstance().getApplicationContext().getAssets().open("coupons.json");
            buffer = new BufferedReader(new InputStreamReader(is));
            // readLine drops line breaks, and appending the lines without separators keeps the
            // JSON valid because newlines in JSON are only whitespace.
            while ((line = buffer.readLine()) != null){
                responseJson.append(line);
            }
        } catch (IOException e) {

        } finally {
            if (buffer != null) try {
                buffer.close();
            } catch (IOException e) {

            }
        }
        CouponCashbackResponse couponCashbackResponse = new Gson().fromJson(responseJson.toString(), CouponCashbackResponse.class);
        syncWithSqlite(couponCashbackResponse.getCashbackCoupons(), type);
    }

    private void syncWithSqlite(final List<CouponCashback> coupons, final int type) {
        // The write and the read run in one background task in that order, so the read already
        // sees the new rows; the null posted afterward tells refresh observers that the sync
        // finished.
        AsyncTask.execute(() -> {
            couponDao.insertOrUpdate(coupons);
            selectItems(type);
            responseRefreshLiveData.postValue(null);
        });
    }

    /**
     * This overload also fires a network request, because it goes through requestData with the
     * all-coupons type.
     */
    public void selectItems() {
        requestData(COUPONS_ALL);
    }

    /**
     * Uses type 3, so on success syncWithSqlite reads and posts all four LiveData fields.
     */
    public void refresh() {
        requestData(REFRESH_ALL_COUPONS);
    }

    /**
     * Each case reads on a background task and uses postValue, which is safe to call off the main
     * thread; unknown types do nothing.
     */
    public void selectItems(final int type) {
        switch (type) {
            case COUPONS_ALL:
                AsyncTask.execute(() ->
                        responseLiveData.postValue(couponDao.select())
                );
                break;
            case COUPONS_NEW:
                AsyncTask.execute(() ->
                        responseMixedCouponsLiveData.postValue(couponDao.selectAllCoupons())
                );
                break;
            case COUPONS_OLD:
                AsyncTask.execute(() ->
                        responseOutdatedCouponsLiveData.postValue(couponDao.selectOutdatedCoupons())
                );
                break;
            case COUPONS_COUNT:
                AsyncTask.execute(() ->
                        responseCouponsCountLiveData.postValue(couponDao.selectActivatedAndNotActivatedCouponsCount())
                );
                break;
            case REFRESH_ALL_COUPONS:
                // One task runs the four queries in sequence, so the four LiveData fields update
                // in this order.
                AsyncTask.execute(() -> {
                    responseLiveData.postValue(couponDao.select());
                    responseMixedCouponsLiveData.postValue(couponDao.selectAllCoupons());
                    responseOutdatedCouponsLiveData.postValue(couponDao.selectOutdatedCoupons());
                    responseCouponsCountLiveData.postValue(couponDao.selectActivatedAndNotActivatedCouponsCount());

                });
                break;
            default:
                break;
        }
    }
}
