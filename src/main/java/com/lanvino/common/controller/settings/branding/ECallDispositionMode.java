/*
 * Lists four call disposition modes and maps a setting string to one of them by matching the
 * constant names without regard to case.
 */
package com.lanvino.common.controller.settings.branding;

public enum ECallDispositionMode {
	sendVM,
	pushCell,
	promptMe,
	callForward;
	
	/**
	 * Case-insensitive lookup. A null or unknown value throws IllegalArgumentException.
	 */
	public static ECallDispositionMode valueOfIgnoreCase(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ECallDispositionMode en : values()) {
			// For example, "PUSHCELL" returns pushCell, so renaming a constant changes which
			// strings are accepted.
			if (en.name().equalsIgnoreCase(value)) {
				return en;
			}
		}
		throw new IllegalArgumentException();
	}
}
