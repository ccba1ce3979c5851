/*
 * Turns a successful JSON response into an object of a given class with Gson and hands that object
 * to a listener.
 */
package com.midatia.ui.network;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.midatia.common.network.SuccessHandler;

import org.json.JSONObject;

public class ObjectSuccessHandler<T> extends SuccessHandler {
    ObjectSuccessListener listener;
    private LiveData<T> liveData;
    private final Gson gson = new Gson();
    private Class<T> clazz;

    public ObjectSuccessHandler(final LiveData<T> liveData, final Class<T> clazz) {
        this.liveData = liveData;
        this.clazz = clazz;
    }

    public ObjectSuccessHandler(ObjectSuccessListener<T> listener, Class<T> clazz) {
        this.listener = listener;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(final JSONObject response) {
        super.onResponse(response);
        // The base handler's onResponse runs first; Gson then fills a new instance of clazz from
        // the response's JSON text.
        T obj = gson.fromJson(response.toString(), clazz);
        listener.onRequestComplited(obj);
    }

}
