/*
 * Implements both observer callbacks as empty methods, so a subclass can override only the one it
 * needs.
 */
package com.lanvino.common.controller.provisioning;

public class ProvisioningObserverAdapter implements IProvisioningCtrlObserver
{
    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState state){}

    @Override
    public void onProvisioningError(ProvisioningError error) {}

}
