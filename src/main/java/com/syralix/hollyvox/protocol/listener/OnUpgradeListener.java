/*
 * Upgrade callbacks for preparation, integer progress, error and completion.
 */
package com.syralix.hollyvox.protocol.listener;

public interface OnUpgradeListener {
    void onPrepare();

    void onProgress(int progress);

    void onError();

    void onComplete();
}
