/*
 * Kinds of account template that BrandingManager groups templates by; valueOfIgnoreCase parses a
 * name ignoring case and throws IllegalArgumentException for null or unmatched text.
 */
package com.lanvino.common.controller.settings_old.branding;

public enum EAccTemplateType {

    Generic,
    Branded,
    Provisioned,
    Itsp;

    public static EAccTemplateType valueOfIgnoreCase(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (EAccTemplateType en : values()) {
            if (en.name().equalsIgnoreCase(value)) {
                return en;
            }
        }
        throw new IllegalArgumentException();
    }
}
