package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.util.Utils;

public enum EVideoQualityLevel {
    /**
     * Automatic is fixed once at class load, giving 2 on a slow CPU and 3 otherwise; High shares
     * Medium's value 3.
     */
    @Deprecated Automatic(Utils.System.isSlowCPU() ? 2 : 3),
    Low(2),
    Medium(3),
    @Deprecated High(3),
    Maximum(6);

    EVideoQualityLevel(int anIntValue) {
        mIntValue = anIntValue;
    }

    private int mIntValue;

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
    public static EVideoQualityLevel valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // Deprecated names still parse, so stored old values keep working.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (EVideoQualityLevel t : EVideoQualityLevel.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public int getIntValue() {
        return mIntValue;
    }
}
