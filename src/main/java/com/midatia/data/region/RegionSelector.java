/*
 * Single process-wide holder that publishes the selected regions through LiveData, together with
 * two flags telling whether ids "RU" and "CIS" are among them. getInstance creates the instance
 * lazily with double-checked locking on a volatile field. setSelectedRegions uses postValue, so it
 * can be called from any thread and observers get the values later on the main thread.
 */
package com.midatia.data.region;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class RegionSelector {

    private static final String TAG = "RegionSelector";

    private static volatile RegionSelector instance;

    private RegionSelector() {
    }

    /**
     * The local copy reads the volatile field once on the fast path; the second check under the
     * lock stops two threads from both creating an instance.
     */
    public static RegionSelector getInstance() {
        RegionSelector localInstance = instance;
        if (localInstance == null) {
            synchronized (RegionSelector.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new RegionSelector();
                }
            }
        }
        return localInstance;
    }

    private MutableLiveData<List<Region>> selectedRegions = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRussia = new MutableLiveData<>();
    private MutableLiveData<Boolean> isCIS = new MutableLiveData<>();

    public LiveData<List<Region>> getSelectedRegions() {
        Log.d(TAG, "getSelectedRegions: ");
        return selectedRegions;
    }

    public LiveData<Boolean> isRussiaRegionSelected() {
        return isRussia;
    }

    public LiveData<Boolean> isCISselected() {
        return isCIS;
    }

    public void setSelectedRegions(List<Region> regions) throws Exception {
        // With postValue, when several posts happen before the main thread runs, observers get
        // only the last value.
        selectedRegions.postValue(regions);
        Log.d(TAG, "setSelectedRegions: " + regions);
        // вычислим есть ли Россия или СНГ в выбранных
        boolean isRu = false, isCis = false;
        // A null list leaves both flags false. For ids [RU, DE], isRussia gets true and isCIS gets
        // false.
        if (regions != null) {
            for (Region r : regions) {
                if (r.getId().equals("RU")) {
                    isRu = true;
                }
                if (r.getId().equals("CIS")) {
                    isCis = true;
                }
            }
        }
        isRussia.postValue(isRu);
        isCIS.postValue(isCis);
    }
}
