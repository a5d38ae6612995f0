/*
 * Three GUI states built from two flags, hidden and readonly. They can be parsed from a full name
 * or from a first letter, and applied to an Android View as visibility plus enabled state.
 */
package com.lanvino.common.controller.settings_old.branding;

import android.support.annotation.NonNull;
import android.view.View;

public enum EGuiVisibility {
    /**
     * Constructor arguments are (hidden, readonly); no constant has both set.
     */
    Enabled     (false, false),
    Readonly    (false, true),
    Hidden      (true, false),
    ;
    
    private boolean mHidden;
    private boolean mReadonly;
    
    private EGuiVisibility(boolean hidden, boolean readonly) {
        mHidden = hidden;
        mReadonly = readonly;
    }

    public boolean getHidden() {
        return mHidden;
    }
    
    public boolean getReadonly() {
        return mReadonly;
    }
    
    /**
     * Hidden wins over readonly: get(true, true) gives Hidden, get(false, true) gives Readonly,
     * get(false, false) gives Enabled.
     */
    public static EGuiVisibility get(boolean hidden, boolean readonly) {
        return hidden? Hidden : (readonly ? Readonly : Enabled);
    }

    /**
     * The match is case-sensitive: "Read" gives Readonly but "read" throws. Null or empty input
     * throws before charAt is reached.
     */
    public static EGuiVisibility getValue(String value) throws IllegalArgumentException{
        if(value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }
        
        // Only the first letter decides the visibility
        switch (value.charAt(0)) {
            case 'E':
                return Enabled;
            case 'H':
                return Hidden;
            case 'R':
                return Readonly;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    public static EGuiVisibility valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( EGuiVisibility val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * Enabled shows the view and leaves it enabled, Readonly shows it but disables it, and Hidden
     * sets GONE while leaving the view enabled.
     */
    public static void assignVisibility(@NonNull View view, @NonNull EGuiVisibility visibility) {
        int viewVisibility = View.VISIBLE;
        boolean enabled = true;
        
        switch(visibility) {
            case Enabled: {
                viewVisibility = View.VISIBLE;
                enabled = true;
                break;
            }
            case Readonly: {
                viewVisibility = View.VISIBLE;
                enabled = false;
                break;
            }
            // Any other value falls through to the Hidden handling, so the view is removed from
            // layout.
            case Hidden:
            default: {
                viewVisibility = View.GONE;
                enabled = true;
                break;
            }
        }
        
        view.setVisibility(viewVisibility);
        view.setEnabled(enabled);
    }

}
