package com.lanvino.common.controller.network;

/**
 * No-op INetworkCtrlObserver, so a subclass can override just the callbacks it needs.
 */
public class NetworkObserverAdapter implements INetworkCtrlObserver {

    @Override
    public void onDataConnected(EConnType aEConnType) {

    }

    @Override
    public void onDataDisconnected() {

    }

    @Override
    public void onConnectionLost(String aReason) {

    }
}
