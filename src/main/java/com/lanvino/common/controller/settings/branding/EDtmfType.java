/*
 * Three constants with a lookup from text that, unlike valueOf, ignores case.
 */
package com.lanvino.common.controller.settings.branding;

public enum EDtmfType
{
    RFC,
    SIP,
    INBAND;

    
    /**
     * A null or unknown name throws IllegalArgumentException; matching ignores case.
     */
    public static EDtmfType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EDtmfType val : values() )
        {
            // Declared names differ even when case is ignored, so at most one constant matches;
            // "sip" yields SIP.
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
