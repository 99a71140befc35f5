/*
 * Callback pair reporting when a connection is made or when it is lost.
 */
package com.syralix.hollyvox.protocol.listener;

public interface OnConnectChangeListener {
    void onConnect();

    void onDisconnect();
}
