/*
 * Video flipping choices with a case-insensitive name lookup; null or unmatched input throws
 * IllegalArgumentException instead of returning null.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EVideoFlippingMode
{
    None,
    Horizontal,
    Vertical,
    Both;

    public static EVideoFlippingMode valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EVideoFlippingMode val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
