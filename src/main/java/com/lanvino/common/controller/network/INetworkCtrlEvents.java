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
     * With refresh the network interfaces are scanned again first; without it the last scan's VPN
     * interface is returned.
     */
    NetworkController.NetworkInterfaceInfo getVpnNetworkInterface(boolean refresh);

}
