/*
 * Reports whether the device has an active, connected network, reaching ConnectivityManager
 * through the application-wide context.
 */
package com.midatia.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.midatia.ApplicationMidatia;

public class ConnectionUtils {


    public static boolean isHaveConnection() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationMidatia.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

    }

    private ConnectionUtils() {
    }
}
