/*
 * Stand-in for the Branch deep-link and attribution SDK (io.branch.sdk.android:library). 5.2.0 is
 * served, but it needs a live Branch key (without one getAutoInstance throws) and opens every
 * session on Branch's servers. An attribution service is not rebuilt: this one reads the link
 * data from the Uri that opened the app, as the callers hand it in.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    /** The link data are the query parameters of data; "+clicked_branch_link" tells whether a link opened the app. */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            // True for any Uri here, Branch link or not, where Branch sets it only when one of its
            // links opened the app.
            params.put("+clicked_branch_link", data != null);
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        final BranchError result = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(params, result);
            }
        });
        return true;
    }

    public boolean reInitSession(Activity activity, final BranchUniversalReferralInitListener callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always an empty object and properties with no error, where Branch fills them
                // from the link.
                callback.onInitFinished(new BranchUniversalObject(), new LinkProperties(), null);
            }
        });
        return true;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }
}
