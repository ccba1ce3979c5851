/*
 * Refreshes stored coupon categories from the server. onResponse records the coupon update time
 * and hands the response to ProcessCategories through NetworkManager.doInBackground.
 * ProcessCategories indexes stored categories by hash and writes each server category with its
 * position as its order. Each server category is struck from that index and its logo is
 * prefetched; whatever is left in the index is deleted. At the end the CATEGORY_REQUEST requesting
 * flag is cleared.
 */
package com.midatia.common.network;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.data.coupons.CategoriesData;
import com.midatia.db.Preferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesSuccessHandler extends SuccessHandler {
    private static final String TAG = CategoriesSuccessHandler.class.getSimpleName();

    CategoriesSuccessHandler(SuccessListener listener) {
        super(listener);
    }

    public void onResponse(JSONObject response) {
        // The timestamp is recorded before parsing, so it is set even if the categories later fail
        // to parse.
        Preferences.setLastUpdateCoupons(ApplicationMidatia.getInstance(), new Date().getTime());
        ProcessCategories processCategories = new ProcessCategories(response);
        NetworkManager.getInstance().doInBackground(processCategories);
        super.onResponse(response);
    }

    /**
     * The categories field is never filled here; the work uses result and the stored list only.
     */
    static class ProcessCategories implements Runnable {
        JSONObject result;
        ArrayList<CategoriesData> categories;

        ProcessCategories(JSONObject result) {
            this.result = result;
        }

        @Override
        public void run() {
            List<CategoriesData> old = CategoriesData.getCategories();
            HashMap<String, CategoriesData> oldMp = new HashMap<String, CategoriesData>();
            for (CategoriesData cD : old) {
                oldMp.put(cD.getHash(), cD);
            }
            try {
                JSONArray cats = result.getJSONArray("categories");
                for (int i = 0; i < cats.length(); i++) {
                    JSONObject catS = cats.getJSONObject(i);
                    CategoriesData categoriesData = new CategoriesData();
                    categoriesData.setHash(catS.getString("hash"));
                    categoriesData.setName(catS.getString("name"));
                    categoriesData.setLogoImage(catS.getString("logoImage"));
                    // Order is the position in the server array, so the third entry gets 2.
                    categoriesData.setOrder(i);
                    String color = catS.getString("cellColor");
                    // A bare hex value such as "FF8800" becomes "#FF8800". Color.parseColor throws
                    // IllegalArgumentException for unreadable text, and the category then falls
                    // back to red.
                    if (!color.startsWith("#")) {
                        color = "#" + color;
                    }
                    try {
                        categoriesData.setCellColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "bad color data!");
                        categoriesData.setCellColor(Color.parseColor("red"));
                    }
                    categoriesData.setItemsCount(catS.getInt("itemsCount"));
                    // Called for every server category, whether or not it was stored before.
                    categoriesData.updateCategory();
                    // Whatever hashes remain in oldMp after the loop are stored categories the
                    // server no longer lists.
                    if (oldMp.containsKey(categoriesData.getHash())) {
                        oldMp.remove(categoriesData.getHash());
                    }
                    if (!TextUtils.isEmpty(categoriesData.getLogoImage())) {
                        BitmapCache.getInstance().loadImage(categoriesData.getLogoImage(), false, false, false);
                    }

                }
            } catch (JSONException e) {
                // A parse error stops the loop, so stored categories are kept rather than
                // deleted below.
                Log.e(TAG, "error parsing answer!", e);
                e.printStackTrace();
                // Entries parsed before the failure keep their updated data.
                oldMp.clear();
            }
            for (CategoriesData oL : oldMp.values()) {
                oL.deleteCategory();
            }
            // Runs on both the success and the parse-error path, so the requesting flag is always
            // released.
            NetworkManager.getInstance().checkAndSetRequesting(Const.Requests.CATEGORY_REQUEST, false);
        }
    }
}
