package com.lanvino.common.controller.provisioning;

/**
 * Login state of the provisioning (ProvisioningCtrl).
 */
public enum EProvisioningLoginState {
	LoggedOut,
	TryingToLogin,
	LoggedIn
}
