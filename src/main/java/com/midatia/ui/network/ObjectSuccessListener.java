/*
 * Callback that receives the object parsed from a successful network response.
 */
package com.midatia.ui.network;

public interface ObjectSuccessListener<T> {
    void onRequestComplited(T object);
}
