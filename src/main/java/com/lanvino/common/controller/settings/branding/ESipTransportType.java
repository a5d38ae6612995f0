/*
 * Converts SIP transport choices between case-insensitive names, this enum and the integer
 * transport codes of the SDK Account type, in both directions.
 */
package com.lanvino.common.controller.settings.branding;

import com.rendator.sdk.pb.nano.Account;

public enum ESipTransportType {
    UDP,
    TCP,
    TLS,
    AUTO;
    
    /**
     * Rough String-to-Enum converter, but case-insensitive.
     * 
     * To be used as replacement for Enum.valueOf (...) as they are case-sensitive which is 'cumbersome'.
     * 
     * @param aType
     *          String representing the List value
     * @return EType instance
     * @throws IllegalArgumentException
     */    
    public static ESipTransportType valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (ESipTransportType t : ESipTransportType.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }

    public int mapToSdkValue() {
        int mappedSipTransport;
        switch(this) {
            // Every constant other than UDP, TCP and TLS, which here is only AUTO, falls to the
            // default and maps to TransportType_Auto.
            case UDP: mappedSipTransport = Account.TransportType_UDP;break;
            case TCP: mappedSipTransport = Account.TransportType_TCP;break;
            case TLS: mappedSipTransport = Account.TransportType_TLS;break;
            default: mappedSipTransport = Account.TransportType_Auto;
        }
        return mappedSipTransport;
    }

    public static ESipTransportType mapFromSdkValue(int aSdkSipTransport) {
        ESipTransportType mappedSipTransport;
        // The case labels require the Account codes to be compile-time constants. Any code other
        // than the three listed, including TransportType_Auto, becomes AUTO, so all four constants
        // round-trip unchanged while unknown codes collapse to AUTO.
        switch(aSdkSipTransport) {
            case Account.TransportType_UDP:    mappedSipTransport = UDP;break;
            case Account.TransportType_TCP:    mappedSipTransport = TCP;break;
            case Account.TransportType_TLS:    mappedSipTransport = TLS;break;
            default:   mappedSipTransport = AUTO;
        }
        return mappedSipTransport;
    }
}
