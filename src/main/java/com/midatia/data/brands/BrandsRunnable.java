/*
 * Parses a brand-list JSON into Brand objects and passes them to the application. It then saves
 * the JSON, indented by two spaces, as brand_list.json in cards_makets under the records folder.
 */
package com.midatia.data.brands;

import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.common.FileAccessManager;
import com.midatia.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class BrandsRunnable implements Runnable {
    private static final String TAG = BrandsRunnable.class.getSimpleName();
    final JSONObject brands;

    public BrandsRunnable(JSONObject jobj) {
        brands = jobj;
    }

    @Override
    public void run() {
        try {
            //Pass brands to App and store brands file to system
            final String filename = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath() + "/cards_makets/brand_list.json";
            // A parse failure skips both the update and the file write. A write failure comes
            // after the update and is only logged.
            List<Brand> records = Brand.parceJsonNew(brands);
            ApplicationMidatia.getInstance().onBrandsChanged(records);

            final String jsonSrc = brands.toString(2);
            FileAccessManager.setFileContents(filename, jsonSrc);
        } catch (Exception e) {
            Log.e(TAG, "Error parcing brands list", e);
        }
    }
}
