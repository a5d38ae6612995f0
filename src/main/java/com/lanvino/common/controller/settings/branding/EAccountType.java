/*
 * Account types Sip and Xmpp; valueOfIgnoreCase matches a name regardless of case and throws
 * IllegalArgumentException for null or unknown text.
 */
package com.lanvino.common.controller.settings.branding;

public enum EAccountType {

	Sip,
	Xmpp;

	public static EAccountType valueOfIgnoreCase(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EAccountType en : values()) {
			if (en.name().equalsIgnoreCase(value)) {
				return en;
			}
		}
		throw new IllegalArgumentException();
	}
}
