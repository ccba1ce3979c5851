/*
 * ViewModel that checks whether the selected regions in Preferences include id "RU". When they do
 * not, or reading them throws, it reloads regions from the regions.json asset through
 * Region.loadAndSaveRegionsFromJson, which also rewrites the database tables and the stored
 * selection. checkedChangedLiveData is exposed for one-shot checked-change events.
 */
package com.midatia.data.region;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.midatia.common.FileAccessManager;
import com.midatia.db.Preferences;
import com.midatia.utils.SingleLiveEvent;

import java.util.ArrayList;

import org.json.JSONObject;

public class RegionViewModel extends ViewModel {

    private static final String TAG = RegionViewModel.class.getSimpleName();

    public SingleLiveEvent checkedChangedLiveData = new SingleLiveEvent();

    public SingleLiveEvent onCheckedChanged() {
        return checkedChangedLiveData;
    }

    /**
     * Examples: a selection of [RU, DE] leaves everything as it is; [DE], an empty list, null, or
     * an exception while reading all trigger the asset reload.
     */
    public void checkIfDefaultCountryIsRussia() {
        try {
            ArrayList<Region> selectedRegions = Preferences.getSelectedCountries();
            boolean containsRU = false;
            if (selectedRegions != null) {
                for (Region region : selectedRegions) {
                    if (region.getId().equals("RU")) {
                        containsRU = true;
                        break;
                    }
                }
            }
            if (containsRU) {
                // Do nothing
            } else {
                setHardcodedCountry();
            }
        } catch (Exception e) {
            setHardcodedCountry();
        }
    }

    /**
     * Read and parse errors are only logged. After a failed parse, Region's map is null until
     * another load succeeds.
     */
    private void setHardcodedCountry() {
        try {
            String regions = FileAccessManager.getAssetContents("regions.json");
            JSONObject json = new JSONObject(regions);
            Region.loadAndSaveRegionsFromJson(json);
        } catch (Exception e) {
            Log.wtf(TAG, "Fatal: unable to parce json");
        }
    }
}
