/*
 * SIP transport choices with a case-insensitive lookup; for example "tls" gives TLS, while null or
 * unknown text throws.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum ESipTransportType
{
    UDP,
    TCP,
    TLS,
    AUTO;

    public static ESipTransportType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ESipTransportType val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
