/*
 * Callback that delivers a decoded protocol object of type T to the listener.
 */
package com.syralix.hollyvox.protocol.listener;

import com.syralix.hollyvox.protocol.Protocol;

public interface OnDataResultListener<T extends Protocol> {
    void onDataResult(T t);
}
