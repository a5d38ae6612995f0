/*
 * PRACK modes with a case-insensitive name lookup that throws IllegalArgumentException on null or
 * unknown input.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EPrackMode
{
    Supported,
    Required,
    SupportUasAndUac;
    
    public static EPrackMode valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EPrackMode val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
