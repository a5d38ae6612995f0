package com.lanvino.common.controller.settings.branding;

/** Defines Video rendering mode on the screen */
public enum EVideoRenderingMode {
	
	/**
	 * Constant names are the accepted text values for valueOfIgnoreCase.
	 */
	Fill,
	CenterInside,
	CenterCrop,
	Custom;
	
	/**
     * Rough String-to-Enum converter, but case-insensitive.
     * 
     * To be used as replacement for Enum.valueOf (...) as they are case-sensitive which is 'cumbersome'.
     * 
     * @param aType
     *          String representing the List value
     * @return EType instance
     * @throws IllegalArgumentException
     */    
    public static EVideoRenderingMode valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // A null name is rejected up front; unmatched names also throw IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (EVideoRenderingMode t : EVideoRenderingMode.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
}
