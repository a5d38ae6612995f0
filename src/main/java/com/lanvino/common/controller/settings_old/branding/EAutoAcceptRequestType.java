/*
 * Auto-accept request options NEVER, ALWAYS and SAME_DOMAIN; valueOfIgnoreCase accepts any case,
 * such as "same_domain", and throws IllegalArgumentException on null or unknown values.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EAutoAcceptRequestType {
	NEVER,
	ALWAYS,
	SAME_DOMAIN;
	
	public static EAutoAcceptRequestType valueOfIgnoreCase(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EAutoAcceptRequestType en : values()) {
			if (en.name().equalsIgnoreCase(value)) {
				return en;
			}
		}
		throw new IllegalArgumentException();
	}
}
