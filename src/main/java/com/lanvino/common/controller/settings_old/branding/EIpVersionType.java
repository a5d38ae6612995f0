/*
 * IP version choices with a case-insensitive lookup that throws IllegalArgumentException on null
 * or unknown names.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EIpVersionType
{
    IPv6,
    IPv4,
    AutoPreferV4,
    AutoPreferV6;
    
    public static EIpVersionType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EIpVersionType val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
