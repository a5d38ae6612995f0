/*
 * Video rendering choices with a case-insensitive name lookup; null or unmatched input throws
 * IllegalArgumentException instead of returning null.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EVideoRenderingMode
{
    Fill,
    CenterInside,
    CenterCrop,
    Custom;
    
    public static EVideoRenderingMode valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EVideoRenderingMode val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
