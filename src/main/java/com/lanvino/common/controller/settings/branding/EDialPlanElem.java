/*
 * Four named constants with a case-insensitive lookup that rejects null or unknown names.
 */
package com.lanvino.common.controller.settings.branding;

public enum EDialPlanElem
{
    Match,
    Remove,
    Add,
    NumberToTest;
    
    /**
     * Compares each constant's name ignoring case, so "match" and "MATCH" both give Match; throws
     * IllegalArgumentException instead of returning null.
     */
    public static EDialPlanElem valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EDialPlanElem val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
