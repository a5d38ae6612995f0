package com.rendator.sdk.handler;

/**
 * A handler registered on the analytics module. The module raises no events to it.
 */
public interface SipAnalyticsHandler {
}
