/*
 * Keeps the main screen's navigation target in one LiveData. Each show method wraps a ScreenState
 * in a Screen, sometimes with a small map of string parameters, and posts it; whatever observes
 * getScreenState then swaps the visible screen. The same state can arrive with different
 * parameters, so observers must read both. MAIN_SCREEN with "tab" picks the cards or cashbacks
 * tab, SCAN_FRAGMENT with "run_cashback_onboarding" starts onboarding, and MY_COUPONS with
 * "show_coupon_archive" opens the archive. A static helper pops the fragment back stack.
 */
package com.midatia.main_screen_ui;

import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

public class MainScreenNavigator {

    /**
     * postValue hands the value to the main thread. If several posts happen before that thread
     * runs, only the last Screen is delivered, and observers see the new state a little after the
     * call returns.
     */
    private MutableLiveData<Screen> screenState = new MutableLiveData<>();

    public MainScreenNavigator() {
        // Seeds the LiveData so the first observer receives the main screen without any show call.
        screenState.postValue(new Screen(ScreenState.MAIN_SCREEN));//when app run
    }

    public void showMainScreen(){
        screenState.postValue(new Screen(ScreenState.MAIN_SCREEN));
    }

    public void showCheckReadyOnBoard(){
        screenState.postValue(new Screen(ScreenState.CHECK_READY_ON_BOARD));
    }

    public void showMainScreenCardListTab(){
        // Each call builds a fresh map, and both keys and values are strings, so flags such as the
        // one in showUserArchivedCoupons are the text "true" rather than booleans.
        Map<String,String> parameters = new ArrayMap<>();
        parameters.put("tab", "cards");
        screenState.postValue(new Screen(ScreenState.MAIN_SCREEN,parameters));
    }

    public void showWallet() {
        screenState.postValue(new Screen(ScreenState.WALLET));
    }

    public void showMyCahsbacks(){
        screenState.postValue(new Screen(ScreenState.USER_CASHBACKS));
    }
    public void showMainScreenCashbacksTab(){
        Map<String,String> parameters = new ArrayMap<>();
        parameters.put("tab", "cashbacks");
        screenState.postValue(new Screen(ScreenState.MAIN_SCREEN,parameters));
    }

    public void showCardDetails(){
        screenState.postValue(new Screen(ScreenState.CARD_DETAILS));
    }
    public void showCheckDetails(){
        screenState.postValue(new Screen(ScreenState.CHECK_DETAILS));
    }
    public void showCheckList(){
        screenState.postValue(new Screen(ScreenState.CHECKS_LIST));
    }
    public void showScanFragment(){
        screenState.postValue(new Screen(ScreenState.SCAN_FRAGMENT));
    }

    public void showFragmentCashbackOnBoarding() {
        Map<String,String> parameters = new ArrayMap<>();
        parameters.put("run_cashback_onboarding", "true");
        screenState.postValue(new Screen(ScreenState.SCAN_FRAGMENT,parameters));
    }

    public void showCheckManualInputHelp(){
        screenState.postValue(new Screen(ScreenState.FRAGMENT_MANUAL_SCAN_ONBOARDING));
    }
    public void showCashBackDetails(){
        screenState.postValue(new Screen(ScreenState.CASHBACK_DETAILS));
    }

    public void showUserCoupons() {
        screenState.postValue(new Screen(ScreenState.MY_COUPONS));
    }

    public void showUserArchivedCoupons(){
        Map<String,String> parameters = new ArrayMap<>();
        parameters.put("show_coupon_archive", "true");
        screenState.postValue(new Screen(ScreenState.MY_COUPONS, parameters));
    }

    public void showRegions(){
        screenState.postValue(new Screen(ScreenState.REGIONS));
    }

    public MutableLiveData<Screen> getScreenState() {
        return screenState;
    }

    public static class Utils{
        public static void clearBackstack(FragmentActivity activity){
            FragmentManager manager = activity.getSupportFragmentManager();
            // popBackStack queues an asynchronous pop, so the count in the loop condition does not
            // drop until those pops run. The loop therefore issues one pop for each entry present
            // when it starts.
            for (int i = 0; i < manager.getBackStackEntryCount(); i++){
                manager.popBackStack();
            }
        }
    }

    public enum ScreenState{
        MAIN_SCREEN,
        CARD_DETAILS,
        CHECK_DETAILS,
        CHECKS_LIST,
        CASHBACK_DETAILS,
        SCAN_FRAGMENT,
        FRAGMENT_CASHBACK_ONBOARDING,
        FRAGMENT_MANUAL_SCAN_ONBOARDING,
        USER_CASHBACKS,
        WALLET,
        MY_COUPONS,
        REGIONS,
        CHECK_READY_ON_BOARD
    }

    /**
     * This is an inner, non-static class, so each Screen holds a reference to the navigator that
     * made it. parameters is null when the one-argument constructor is used, so callers must
     * null-check it before reading keys.
     */
    public class Screen{
        private final ScreenState screenState;
        private final Map<String, String> parameters;

        public Screen(ScreenState screenState, Map<String, String> parameters) {
            this.screenState = screenState;
            this.parameters = parameters;
        }

        public Screen(ScreenState screenState) {
            this.screenState = screenState;
            this.parameters = null;
        }

        public ScreenState getScreenState() {
            return screenState;
        }

        public Map<String, String> getParameters() {
            return parameters;
        }
    }

}
