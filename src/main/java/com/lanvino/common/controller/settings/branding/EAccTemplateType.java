package com.lanvino.common.controller.settings.branding;

public enum EAccTemplateType {
	/**
	 * Generic provider, e.g. generic sip account.
	 */
	Generic,  

	/**
	 * Branded template, e.g. custom sip values from a vendor
	 */
	Branded,  

	/**
	 * Provisioned accounts
	 */
	Provisioned,
	
	/**
	 * Itsp template
	 */
	Itsp;
	
	/**
	 * Matches the constant name in any letter case. Null or an unknown name throws
	 * IllegalArgumentException.
	 */
	public static EAccTemplateType valueOfIgnoreCase(String str) {
		if (str == null)
            throw new IllegalArgumentException();

        for (EAccTemplateType value : values()) {
            if (value.name().equalsIgnoreCase(str))
                return value;
        }
        
        throw new IllegalArgumentException();
	}
	
}
