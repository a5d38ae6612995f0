/*
 * Lists the modes for automatically accepting requests, with a case-insensitive parser that throws
 * IllegalArgumentException for null or unknown names.
 */
package com.lanvino.common.controller.settings.branding;

public enum EAutoAcceptRequestType {
    NEVER, ALWAYS, SAME_DOMAIN;

    /**
     * Matches on the constant's name ignoring case, so 'same_domain' returns SAME_DOMAIN.
     */
    public static EAutoAcceptRequestType valueOfIgnoreCase(String str) {
        if (str == null)
            throw new IllegalArgumentException();

        for (EAutoAcceptRequestType value : values()) {
            if (value.name().equalsIgnoreCase(str))
                return value;
        }
        
        throw new IllegalArgumentException();
    }
    
    
}
