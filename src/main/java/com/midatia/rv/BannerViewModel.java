/*
 * Fetches the promo banner, keeps the last good one in preferences, and reports view, close and
 * click actions to the server. A successful fetch uses only the first banner: it resets the stored
 * close time when the version changed, saves the banner with a timestamp, and posts it once
 * through bannerInfo. A failed fetch drops the stored banner once the last success is a week old.
 */
package com.midatia.rv;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.db.Preferences;
import com.midatia.utils.SingleLiveEvent;
import com.midatia.utils.TimeUtils;

import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

public class BannerViewModel extends ViewModel {
    private static final String TAG = "BannerViewModel";

    private static final String SUCCESS = "success";
    private static final String ERROR_RESPONSE = "error response";

    public final static String ACTION_VIEW = "view";
    public final static String ACTION_CLOSE = "close";
    public final static String ACTION_BANNER_CLICKED = "banner_clicked";

    private NetworkManager networkManager = NetworkManager.getInstance();
    private SingleLiveEvent<BannerItem> bannerInfo = new SingleLiveEvent<>();

    public void loadBannerInfo(){
        networkManager.requests().getBannerInfo(new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    Gson gson = new Gson();
                    BannerResponse bannerResponse = gson.fromJson(response.toString(), BannerResponse.class);
                    // Parse failures and null fields throw into the catch below. A malformed reply
                    // therefore posts nothing and leaves the stored banner unchanged.
                    if (bannerResponse.getMessage().equals(SUCCESS)){
                        if (bannerResponse.getBannerItemList().size() > 0){
                            BannerItem bannerItem = bannerResponse.getBannerItemList().get(0);
                            // Must be read before the new banner is saved below; after the save,
                            // the comparison would always see the same version.
                            BannerItem previousBannerItem = getPreviousBanner();
                            checkBannersVersion(bannerItem, previousBannerItem);
                            Preferences.setClickableBannerJson(gson.toJson(bannerItem, BannerItem.class));
                            Preferences.setClickableBannerSuccessTime(new Date().getTime());
                            bannerInfo.postValue(bannerItem);
                        }
                    }
                }catch (Exception e){

                }
            }
        }, new DefaultErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                int day_diff = TimeUtils.getDaysBetweenToday(Preferences.getClickableBannerSuccessTime());
                // abs accepts a difference of either sign. A success eight days away gives 8 or
                // -8, which passes, so the banner JSON and both times are reset; six days keeps
                // them.
                if (Math.abs(day_diff) >= 7) {
                    Preferences.setClickableBannerJson("");
                    Preferences.setClickableBannerClosedTime(0L);
                    Preferences.setClickableBannerSuccessTime(0L);
                }
                if (error.getLocalizedMessage() != null && error.getLocalizedMessage().length() > 0){
                    Log.d(TAG, error.getLocalizedMessage());
                }else{
                    Log.d(TAG, ERROR_RESPONSE);
                }
                super.onErrorResponse(error);
            }
        });
    }

    private BannerItem getPreviousBanner(){
        BannerItem bannerItem = null;
        try {
            Gson gson = new Gson();
            String json = Preferences.getClickableBannerJson();
            if (json != null && json.length() > 0) {
                bannerItem = gson.fromJson(json, BannerItem.class);
            }
        }catch (Exception e){
        }
        return bannerItem;
    }

    private void checkBannersVersion(BannerItem currentBanner, BannerItem previousBanner){
        // Runs only when both banners exist, so the first banner ever stored resets nothing.
        // Objects.equals treats two null versions as equal.
        if (currentBanner != null && previousBanner != null){
            if (!Objects.equals(currentBanner.getVersion(), previousBanner.getVersion())){
                //reset closed time when update version
                Preferences.setClickableBannerClosedTime(0L);
            }
        }
    }

    public void setBannerAction(final BannerItem bannerItem, final String action){
        if (bannerItem == null) return;
        // A view is skipped when the banner version equals the last reported viewed version; for
        // example, version 3 with 3 stored sends nothing. Close and click actions, and banners
        // without a version, are always sent.
        if (action.equals(ACTION_VIEW) && bannerItem.getVersion() != null &&
                bannerItem.getVersion().intValue() == Preferences.getClickableBannerViewedVersion()) return;
        networkManager.requests().setBannerAction(bannerItem, action,
                new SuccessListener() {
            @Override
            public void onRequestCompleted(JSONObject response) {
                BannerResponse bannerResponse = new Gson().fromJson(response.toString(), BannerResponse.class);
                if (action.equals(ACTION_VIEW)){
                    if (bannerResponse.getMessage().equals(SUCCESS) && bannerItem.getVersion() != null){
                        // Stored only after the server confirms success, so a failed view report
                        // is sent again on the next view of the same version.
                        Preferences.setClickableBannerViewedVersion(bannerItem.getVersion());
                    }
                }
            }
        }, new DefaultErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getLocalizedMessage() != null && error.getLocalizedMessage().length() > 0){
                    Log.d(TAG, error.getLocalizedMessage());
                }else{
                    Log.d(TAG, ERROR_RESPONSE);
                }
                super.onErrorResponse(error);
            }
        });
    }

    public SingleLiveEvent<BannerItem> getBannerInfo() {
        return bannerInfo;
    }
}
