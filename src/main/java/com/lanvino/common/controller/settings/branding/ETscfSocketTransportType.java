package com.lanvino.common.controller.settings.branding;

public enum ETscfSocketTransportType {
    
    /**
     * Constant names, underscores included, are the accepted text values for valueOfIgnoreCase.
     */
    DEFAULT,
    DATAGRAM_PREFERRED,
    DATAGRAM_ONLY, 
    STREAM_PREFERRED,
    STREAM_ONLY;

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
    public static ETscfSocketTransportType valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // A null name is rejected up front; unmatched names also throw IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (ETscfSocketTransportType t : ETscfSocketTransportType.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
    
    

}
