/*
 * Five constants, NONE among them, each parsed from text by a case-insensitive scan over values().
 */
package com.lanvino.common.controller.settings.branding;

public enum ETsmTransportType 
{
    NONE,
    UDP,
    TCP,
    TLS,
    DTLS;

    
    /**
     * A null or unknown name throws IllegalArgumentException; matching ignores case.
     */
    public static ETsmTransportType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ETsmTransportType val : values() )
        {
            // Matching is on full names, so "dtls" gives DTLS and never TLS; no two names collide
            // when case is ignored.
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
