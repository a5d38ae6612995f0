/*
 * Audio encryption modes parsed from text, where two of the four names are folded into Never.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EEncryptAudio
{
    Never,
    Optionally,
    Always,
    BestEffort;
    
    public static EEncryptAudio valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        // "Optionally" and "BestEffort", in any case, are returned as Never before the name loop,
        // so this parser never yields those two constants.
        if( str.equalsIgnoreCase( "Optionally" ) || str.equalsIgnoreCase( "BestEffort" ) )
            return Never;
        for( EEncryptAudio val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
}
