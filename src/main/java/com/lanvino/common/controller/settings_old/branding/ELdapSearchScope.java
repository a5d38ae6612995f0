package com.lanvino.common.controller.settings_old.branding;

/**
 * Each scope carries a fixed integer code, 0 to 2, that is returned by getIntValue.
 */
public enum ELdapSearchScope
{
    Base(0),                    // What would use as the search base (COMPARE)
    OneLevel(1),                // Only children of the base object, but not the base object itself (ONELEVEL)
    Subtree(2);                 // Search the entire subtree including the base object itself (SUBTREE)
    
    private int mIntValue;
    
    private ELdapSearchScope(int intValue) {
        mIntValue = intValue;
    }
    
    public static ELdapSearchScope valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ELdapSearchScope val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The code returned is 0 for Base, 1 for OneLevel and 2 for Subtree.
     */
    public int getIntValue() {
        return mIntValue;
    }
}
