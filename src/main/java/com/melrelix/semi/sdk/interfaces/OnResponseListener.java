/*
 * Callback that reports a success flag and a typed result.
 */
package com.melrelix.semi.sdk.interfaces;

public interface OnResponseListener<T> {
    void OnResult(boolean isSuccess, T result);
}
