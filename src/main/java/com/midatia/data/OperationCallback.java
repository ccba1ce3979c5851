/*
 * Two-outcome callback: allOk receives a T result, error receives a V failure.
 */
package com.midatia.data;

public interface OperationCallback<T, V> {
    void allOk(T result);
    void error(V error);
}
