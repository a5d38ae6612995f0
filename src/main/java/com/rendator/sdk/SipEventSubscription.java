package com.rendator.sdk;

/**
 * The SDK object of a subscription to a SIP event package, as its handler's events name it. The app creates none.
 */
public class SipEventSubscription {
}
