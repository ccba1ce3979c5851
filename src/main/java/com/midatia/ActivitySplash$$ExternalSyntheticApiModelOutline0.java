package com.midatia;

import android.app.NotificationChannel;

public final /* synthetic */ class ActivitySplash$$ExternalSyntheticApiModelOutline0 {
    /**
     * Wraps the NotificationChannel constructor, which needs API level 26 or higher.
     */
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ void m() {
    }
}
