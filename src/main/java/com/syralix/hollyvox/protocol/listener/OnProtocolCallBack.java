/*
 * Callbacks for the start, the success and the failure of a protocol operation.
 */
package com.syralix.hollyvox.protocol.listener;

public interface OnProtocolCallBack {
    void onSuccess();

    void onFailure();

    void onStart();
}
