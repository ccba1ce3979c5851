/*
 * Backs the main screen. It owns a navigator whose LiveData drives which screen shows, fires
 * one-shot events when device info arrives and when a newly sent check appears, relays region and
 * cashback flags from shared singletons, and starts the network sync. The constructor starts the
 * device info request and subscribes forever to the check repository, and onCleared removes that
 * subscription. Toolbar elevation is a plain flag that callers post and read back.
 */
package com.midatia.main_screen_ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.midatia.ApplicationMidatia;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.cashbacks.CashbackEnablingManager;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.region.RegionSelector;
import com.midatia.db.Preferences;
import com.midatia.sorting.HandleSortValue;
import com.midatia.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainScreenViewModel extends ViewModel {

    private final static String TAG = "MainScreenViewModel";

    private MainScreenNavigator navigator;

    private MutableLiveData<Boolean> isToolbarElevated = new MutableLiveData<>();
    /**
     * A raw SingleLiveEvent with no payload. call() fires it once the device info request
     * succeeds; the response itself is only logged.
     */
    private SingleLiveEvent deviceInfo = new SingleLiveEvent();
    private SingleLiveEvent<Boolean> checkSuccessSended = new SingleLiveEvent<>();
    private LiveData<Boolean> isCashbackEnabled;
    /**
     * The last check seen from the repository. It is compared by equals, so a re-emitted identical
     * check fires no second event.
     */
    private NotSendedCheck lastSendedCheck = null;
    private Observer<NotSendedCheck> lastSendedCheckObserver;

    public MainScreenViewModel() {
        navigator = new MainScreenNavigator();
        NetworkManager.getInstance().requests().getDeviceInfo(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                Log.d(TAG, response.toString());
                deviceInfo.call();
            }
        });
        isCashbackEnabled = CashbackEnablingManager.getInstance().getIsCashbackEnabled();
        // observeForever keeps this observer registered regardless of any lifecycle, so onCleared removes it.
        CheckRepository.getInstance().getLastSuccefullSendedCheck().observeForever(lastSendedCheckObserver = new Observer<NotSendedCheck>() {
            @Override
            public void onChanged(NotSendedCheck notSendedCheck) {
                // The first value always fires the event; later values fire it only when they
                // differ from the stored one. For example, the emissions A, A, B post true twice:
                // once for the first A and once for B.
                if (lastSendedCheck == null){
                    lastSendedCheck = notSendedCheck;
                    checkSuccessSended.postValue(true);
                }else if (! lastSendedCheck.equals(notSendedCheck)){
                    checkSuccessSended.postValue(true);
                    lastSendedCheck = notSendedCheck;
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        // Must pass the same observer instance stored in the constructor. Without this removal,
        // the repository would keep this ViewModel alive and keep posting events.
        CheckRepository.getInstance().getLastSuccefullSendedCheck().removeObserver(lastSendedCheckObserver);
        super.onCleared();
    }

    public void refreshRegionState(){
        CashbackEnablingManager.getInstance().refresh();
    }

    public LiveData<Boolean> getCheckSuccessSended() {
        return checkSuccessSended;
    }

    private NotSendedCheck getLastSendedCheck() {
        return lastSendedCheck;
    }

    private void setLastSendedCheck(NotSendedCheck lastSendedCheck) {
        this.lastSendedCheck = lastSendedCheck;
    }

    /**
     * Returns the LiveData of the navigator current at call time. recreate swaps in a new
     * navigator, so anything observing the old one must call this again to follow later
     * navigation.
     */
    public LiveData<MainScreenNavigator.Screen> getStateOfScreen(){
        return navigator.getScreenState();
    }

    public LiveData<Boolean> isRussiaSelected(){
        return RegionSelector.getInstance().isRussiaRegionSelected();
    }


    public void setElevatedToolbar(){
        this.isToolbarElevated.postValue(true);
    }

    public void setNotElevatedToolbar(){
        this.isToolbarElevated.postValue(false);
    }

    public MutableLiveData<Boolean> getIsToolbarElevated() {
        return isToolbarElevated;
    }

    public MainScreenNavigator getNavigator() {
        return navigator;
    }

    public SingleLiveEvent getDeviceInfo() {
        return deviceInfo;
    }

    public void recreate(){
        // The new navigator posts MAIN_SCREEN from its constructor, so observers that re-subscribe
        // start on the main screen.
        navigator = new MainScreenNavigator();
    }

    public LiveData<Boolean> getIsCashbackEnabled() {
        return isCashbackEnabled;
    }

    /**
     * Brands are requested on every call. The preorder link, the offer categories and offers and
     * the card sync run only while the app says offers need syncing.
     */
    public void loadAndSyncData(){
        NetworkManager netManager = NetworkManager.getInstance();
        ApplicationMidatia app = ApplicationMidatia.getInstance();
        // Read here and used later by the nested sync callback, which runs when the save request
        // completes.
        List cards = app.getCardDatas();

        netManager.requests().requestBrandsNew();
        if (app.isNeedSyncOffers()){
            netManager.requests().requestPreorderLink();
            netManager.requests().getCategories(null);
            netManager.requests().requestCoupons(null, null, false);

            if (netManager.canSyncCards() && netManager.isLoggedIn()){
                ArrayList<HandleSortValue> handleSortValues = Preferences.getHandleSortData();
                // Card sync runs only inside the success callback of saving the sort order. With
                // no stored sort values, or a failed save, the cards are not synced.
                if (!handleSortValues.isEmpty()) {
                    netManager.requests().saveCardSort(handleSortValues, new SuccessListener() {
                        @Override
                        public void onRequestCompleted(JSONObject response) {
                            netManager.requests().syncCards(cards, new SuccessListener() {
                                @Override
                                public void onRequestCompleted(JSONObject response) {
                                    Log.d(TAG, response.toString());
                                }
                            });
                        }
                    });
                }
            }
            // The flag is cleared as soon as the requests are issued, not when they finish. Later
            // calls only request brands until something sets the flag again.
            app.setNeedSyncOffers(false);
        }
    }
}
