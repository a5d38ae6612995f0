/*
 * Stand-in for the licence verification library's policy interface (com.android.vending.licensing,
 * not served by any registry): decides from the licence server's answers whether the app may run.
 */
package com.android.vending.licensing;

public interface Policy {

    /** The licence server's answer. */
    enum LicenseResponse {
        LICENSED,
        NOT_LICENSED,
        RETRY
    }

    void processServerResponse(LicenseResponse response, ResponseData rawData);

    boolean allowAccess();
}
