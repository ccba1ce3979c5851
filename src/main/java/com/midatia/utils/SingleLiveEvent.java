/*
 * Wraps each observer so it fires only while a pending flag is set. Every setValue raises that
 * flag, and the first wrapper to see the change lowers it.
 */
package com.midatia.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData for one-shot events: each value set is delivered once, to the first observer that
 * sees it, and is not replayed after a configuration change.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Atomic check-and-clear: with several observers only one receives the value, and
                // a value re-delivered on resubscription finds the flag already cleared.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Raised before super.setValue because that call notifies active observers right away;
        // raising it afterwards would let them skip the value.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Fires the event with no value, for events of type Void.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
