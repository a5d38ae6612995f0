package com.rendator.sdk.handler;

/**
 * A handler registered on the SIP conference module. The module raises no events to it.
 */
public interface SipConferenceHandler {
}
