/*
 * Video quality levels, each carrying an integer value, with a case-insensitive lookup. Medium and
 * High share the value 3, so getIntValue alone cannot tell them apart.
 */
package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.util.Utils;

public enum EVideoQualityLevel
{
    /**
     * The value is fixed once when the enum class loads: 2 when Utils.System.isSlowCPU() reports a
     * slow CPU, otherwise 3.
     */
    @Deprecated 
    Automatic   (Utils.System.isSlowCPU() ? 2 : 3),
    Low         (2),
    Medium      (3),    @Deprecated
    High        (3),
    Maximum     (6);

    private int mIntValue;
    
    private EVideoQualityLevel(int intValue) {
        mIntValue = intValue;        
    }

    public static EVideoQualityLevel valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EVideoQualityLevel val : values())
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }

    public int getIntValue() {
        return mIntValue;
    }
}
