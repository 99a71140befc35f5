/*
 * Upgrade result callback that delivers a decoded protocol object, or reports a failure.
 */
package com.syralix.hollyvox.protocol.listener;

import com.syralix.hollyvox.protocol.Protocol;

public interface OnUpgradeResultListener<T extends Protocol> {
    void onResult(T t);

    void onFail();
}
