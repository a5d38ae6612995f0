package com.rendator.sdk;

/**
 * The SDK object of an RCS provisioning session, as its handler's events name it. The app creates none.
 */
public class RcsProvision {
}
