/*
 * Holds only constants (notification id 1, a log tag) and an unset notification builder field.
 */
package com.midatia.gcm;

import androidx.core.app.NotificationCompat;

@Deprecated
public class ServiceGCM{
    public static final int NOTIFICATION_ID = 1;

    private static final String TAG = "ServiceGCM";

    NotificationCompat.Builder builder;
}
