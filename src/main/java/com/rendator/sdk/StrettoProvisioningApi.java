package com.rendator.sdk;

/**
 * The SDK object of provisioning from a Stretto server, as its handler's events name it. The app creates none.
 */
public class StrettoProvisioningApi {
}
