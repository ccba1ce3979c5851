/*
 * Base for push handlers built from a received Intent: subclasses implement doPush, and
 * releaseWakeLock completes the wakeful intent at most once, tracked by a volatile flag.
 */
package com.midatia.gcm;

import android.content.Intent;

public abstract class AbstractPush{
    private final Intent intent;
    private volatile boolean wakeLock = true;

    public AbstractPush(Intent intent) {
        this.intent = intent;
    }

    protected Intent getIntent(){ return intent; }

    public abstract void doPush();
    
    public boolean wakeLockReleased(){ return !wakeLock; }

    public void releaseWakeLock(){
        if(wakeLock) {
            ReceiverGCM.completeWakefulIntent(intent);
            wakeLock = false;
        }
    }

}
