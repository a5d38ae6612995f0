/*
 * Battery saver modes; valueOfIgnoreCase returns the constant whose name equals the text ignoring
 * case, so "mobilenetwork" gives MobileNetwork, and throws IllegalArgumentException for null or
 * unmatched text.
 */
package com.lanvino.common.controller.settings.branding;

public enum EBatterySaverMode {
    Always,
    MobileNetwork,
    Never;

    public static EBatterySaverMode valueOfIgnoreCase(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (EBatterySaverMode en : values()) {
            if (en.name().equalsIgnoreCase(value)) {
                return en;
            }
        }
        throw new IllegalArgumentException();
    }
}
