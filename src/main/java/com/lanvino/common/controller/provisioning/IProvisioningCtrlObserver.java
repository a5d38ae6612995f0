/*
 * Adds callbacks for provisioning login state changes and provisioning errors to the base
 * controller observer.
 */
package com.lanvino.common.controller.provisioning;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IProvisioningCtrlObserver extends IRealCtrlObserver {
    void onProvisioningLoginStateChanged(EProvisioningLoginState state);
    void onProvisioningError(ProvisioningError error);
}
