/*
 * Call recording choices Off, On and Streams; valueOfIgnoreCase maps text to them
 * case-insensitively, throwing IllegalArgumentException for null or unknown text.
 */
package com.lanvino.common.controller.settings.branding;

public enum ECallRecordingType {
	Off,
	On,
	Streams;

	public static ECallRecordingType valueOfIgnoreCase(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ECallRecordingType en : values()) {
			if (en.name().equalsIgnoreCase(value)) {
				return en;
			}
		}
		throw new IllegalArgumentException();
	}
}
