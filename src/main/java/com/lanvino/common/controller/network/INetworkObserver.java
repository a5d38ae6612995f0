/*
 * Observer type for network events that adds no methods beyond IRealCtrlObserver.
 */
package com.lanvino.common.controller.network;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface INetworkObserver extends IRealCtrlObserver {

}
