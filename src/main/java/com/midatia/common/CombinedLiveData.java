/*
 * Watches two LiveData sources for one lifecycle owner and keeps the latest value from each. On
 * every change of either source it calls the callback with both current values, passing null for a
 * side that has not emitted yet.
 */
package com.midatia.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import javax.annotation.Nullable;

public class CombinedLiveData<K, V> {

    @Nullable
    private K data1;
    @Nullable
    private V data2;

    /**
     * The field uses the raw type, so combine is called without type checks.
     */
    private Calculating calculating;

    public CombinedLiveData(LiveData<K> liveData1, LiveData<V> liveData2, Calculating<K, V> calculating, LifecycleOwner owner) {
        this.calculating = calculating;

        liveData1.observe(owner, data -> {
            data1 = data;
            this.calculating.combine(data, data2);
        });

        liveData2.observe(owner, data -> {
            data2 = data;
            this.calculating.combine(data1, data);
        });

    }

    public interface Calculating<K, V> {
        void combine(K data1, V data2);
    }
}
