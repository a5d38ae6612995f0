package com.lanvino.common.controller.settings.branding;

public enum ESslTransportType {
    /**
     * Constant names are the accepted text values, so renaming one changes what valueOfIgnoreCase
     * accepts.
     */
    SslNone,
    SslV2,
    SslV3,
    SslV1_0,
    TlsV1_1,
    TlsV1_2,
    SslHighest;
    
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
    public static ESslTransportType valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // A null name is rejected up front; unmatched names also throw IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (ESslTransportType t : ESslTransportType.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
}
