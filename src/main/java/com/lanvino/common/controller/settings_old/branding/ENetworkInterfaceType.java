/*
 * Network interface choices with a case-insensitive lookup that throws IllegalArgumentException on
 * null or unknown names.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum ENetworkInterfaceType
{
    Default,
    Direct,
    Vpn;
    
    public static ENetworkInterfaceType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ENetworkInterfaceType val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
