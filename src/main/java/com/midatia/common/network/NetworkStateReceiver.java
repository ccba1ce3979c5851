/*
 * Responds to connectivity and airplane-mode broadcasts by pushing the new network state into the
 * NetworkManager singleton. It does so only when that singleton already exists, so no manager is
 * ever created from here. On a connectivity change it records the active network type and the
 * connected flag, and asks the manager to restart networking once connected. On an airplane-mode
 * change it marks the network unavailable while the mode is on.
 */
package com.midatia.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives network connectivity change broadcasts
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            boolean hasConnectivity = !noConnectivity;
            boolean connected = false;
            // 8 is the type reported whenever the broadcast says there is no connectivity or there
            // is no active network.
            int type = 8;

            // The connectivity service is queried only when the broadcast does not report lost
            // connectivity; otherwise connected stays false.
            if (hasConnectivity) {
                ConnectivityManager manager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                connected = activeNetwork != null && activeNetwork.isConnected();
                type = activeNetwork != null ? activeNetwork.getType() : 8;
            }
            if (NetworkManager.hasInstance()) {
                NetworkManager instance = NetworkManager.getInstance();
                instance.setNetworkType(type);
                instance.setNetworkAvailable(connected);
                // restartNetwork runs only when a connection is present, never on disconnection.
                if (connected) {
                    instance.restartNetwork();
                }
            }
        } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            if (NetworkManager.hasInstance()) {
                NetworkManager instance = NetworkManager.getInstance();
                // The "state" extra is true when airplane mode turns on, which takes the network
                // away.
                boolean state = intent.getExtras().getBoolean("state", false);
                instance.setNetworkAvailable(!state);
                instance.setAirplaneMode(state);
            }
        }
    }
}
