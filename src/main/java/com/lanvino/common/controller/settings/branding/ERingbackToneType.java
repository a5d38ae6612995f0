/*
 * Three constants whose text form is parsed case-insensitively by a linear scan over values().
 */
package com.lanvino.common.controller.settings.branding;

public enum ERingbackToneType
{
    US,
    UK,
    EU;
    
    /**
     * A null or unknown name throws IllegalArgumentException; matching ignores case.
     */
    public static ERingbackToneType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ERingbackToneType val : values() )
        {
            // Whole names must match ignoring case; "uk" yields UK, while "GB" falls through to
            // the exception.
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
