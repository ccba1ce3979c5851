/*
 * Lets a RecyclerView adapter accept bound data of type T.
 */
package com.midatia.ui.check;

public interface BindableAdapter<T> {

    void setData(T data);

}
