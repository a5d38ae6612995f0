/*
 * Three constants plus a case-insensitive parse from text, done by scanning values() instead of
 * calling the case-sensitive valueOf.
 */
package com.lanvino.common.controller.settings.branding;

public enum ENativeCallInterruption
{
    Silence,
    Announcement,
    Tones;
    
    /**
     * A null or unknown name throws IllegalArgumentException; matching ignores case.
     */
    public static ENativeCallInterruption valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ENativeCallInterruption val : values() )
        {
            // The first name equal ignoring case is returned; "tones" yields Tones, and no other
            // constant could also match.
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
    
        
}
