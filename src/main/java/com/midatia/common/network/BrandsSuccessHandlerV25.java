/*
 * Handles the brand-list response. In debug builds it first writes the raw JSON to
 * cards_makets/brand_list.json under the records folder. It then gives parsing to a BrandsRunnable
 * through NetworkManager.doInBackground, and finally runs the base handling. It is built with no
 * listener.
 */
package com.midatia.common.network;

import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.common.DebugHelper;
import com.midatia.data.brands.BrandsRunnable;
import com.midatia.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class BrandsSuccessHandlerV25 extends SuccessHandler {
    private static final String TAG = BrandsSuccessHandlerV25.class.getSimpleName();

    BrandsSuccessHandlerV25() {
        super(null);
    }

    public void onResponse(JSONObject response) {
        // In debug builds, dump the raw brand list to a file
        if (DebugHelper.isDebug(ApplicationMidatia.getInstance())) {
            OutputStreamWriter writer = null;
            String fileName = Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath() + "/cards_makets/brand_list.json";
            try {
                writer = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
                writer.write(response.toString());
                writer.flush();
            } catch (Exception e) {
                Log.e(TAG, "error writing brand data!", e);
            } finally {
                if (null != writer) {
                    try {
                        // A failure to close is ignored, since the data has already been flushed.
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        BrandsRunnable bR = new BrandsRunnable(response);
        NetworkManager.getInstance().doInBackground(bR);

        super.onResponse(response);
    }

}
