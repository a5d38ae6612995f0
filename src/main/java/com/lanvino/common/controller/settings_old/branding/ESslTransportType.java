/*
 * SSL/TLS version choices with a case-insensitive name lookup; null or unmatched names throw
 * IllegalArgumentException rather than returning null.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum ESslTransportType
{
    SslNone,
    SslV2,
    SslV3,
    SslV1_0,
    TlsV1_1,
    TlsV1_2,
    SslHighest;
     
    public static ESslTransportType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ESslTransportType val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
