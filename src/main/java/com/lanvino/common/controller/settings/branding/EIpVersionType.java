package com.lanvino.common.controller.settings.branding;

public enum EIpVersionType {
    /**
     * Constant names are the accepted text values, so renaming one changes what valueOfIgnoreCase
     * accepts.
     */
    IPv6,
    IPv4,
    AutoPreferV4,
    AutoPreferV6;

   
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
    public static EIpVersionType valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // Matches the full constant name, ignoring case; null or unknown names throw
        // IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (EIpVersionType t : EIpVersionType.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
}
