/*
 * Five constants, mapped from text by a scan that ignores case instead of the case-sensitive
 * valueOf.
 */
package com.lanvino.common.controller.settings.branding;

public enum ESipHeaderElem
{
    Methods,
    Headers,
    Action,
    Name,
    Value;
    
    /**
     * A null or unknown name throws IllegalArgumentException; matching ignores case.
     */
    public static ESipHeaderElem valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ESipHeaderElem val : values() )
        {
            // Whole names must match, so "name" gives Name, but "Nam" falls through to the throw.
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
