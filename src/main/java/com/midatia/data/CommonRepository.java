package com.midatia.data;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Main entry point for accessing a repository;
 *
 */
public interface CommonRepository<T> {

    /**
     * Get the list of T data from the data source.
     * @return LiveData<List<T>> which can be observed for updates.
     */
    LiveData<List<T>> getCurrentData();

    T getDataByHash(String hash);

    /**
     * Loading state and the last load error are LiveData, so observers see the effects of
     * refresh().
     */
    LiveData<Boolean> isLoading();

    LiveData<NetError> getLoadingError();

    void refresh();
}
