package com.rendator.sdk;

/**
 * A service another party supports, as RCS capability discovery reports it.
 */
public interface RcsCapability {
    int getId();
}
