package com.rendator.sdk.handler;

/**
 * Returned by every addHandler: removeHandler takes that handler off again, after which it hears
 * no more events.
 */
public interface HandlerRegistration {
    void removeHandler();
}
