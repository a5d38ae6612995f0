package com.lanvino.common.controller.network;

import com.lanvino.common.connectivity.IConnectivityController;

/**
 * Queries other components can make about the current network state.
 */
public interface INetworkCtrlEvents {
    boolean isCellServiceReady();

    INetworkCtrlObserver.EConnType getConnectionStatus();

    IConnectivityController getConnectivityCtrl();

    NetworkController.NetworkInterfaceInfo getIpv6NetworkInterface();

    /**
     * findAnyVpn is passed straight through to the implementation.
     */
    NetworkController.NetworkInterfaceInfo getVpnNetworkInterface(boolean findAnyVpn);

}
