/*
 * Three constants, parsed from text by a scan over values() that ignores case.
 */
package com.lanvino.common.controller.settings.branding;

public enum EInterceptType
{
    Never,
    Ask,
    Always;
    
    /**
     * A null or unknown name throws IllegalArgumentException; matching ignores case.
     */
    public static EInterceptType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EInterceptType val : values() )
        {
            // No two names collide when case is ignored, so "ALWAYS" maps to Always and nothing
            // else.
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
