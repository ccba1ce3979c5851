package com.midatia.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * BroadcastReceiver for GCM
 */
@Deprecated
public class ReceiverGCM extends WakefulBroadcastReceiver {
    private static final String TAG = ReceiverGCM.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "Recived message: " + intent.toString());
        // Explicitly specify that ServiceGCM will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
            ServiceGCM.class.getName());
        // Start the service, keeping the device awake while it is launching.
        if(!"google.com/iid".equals(intent.getStringExtra("from"))) { // не запускаем сервис если идет событие переобновления токена
            // The wake lock taken here stays held until ReceiverGCM.completeWakefulIntent is
            // called with this same intent.
            startWakefulService(context, (intent.setComponent(comp)));
        }
        // The result is OK whether or not the service was started.
        setResultCode(Activity.RESULT_OK);
    }


}
