package com.lanvino.common.controller.settings.branding;

/** Audio encryption behavior */
public enum EEncryptAudio {

    Never,

    /** Audio may, but is not required to be be encrypted */
    Optionally,

    /** Audio MUST be encrypted */
    Always,

    /** 
     * Use encrypted media if possible, avoid encryption if information about encryptability is missing. 
     * */
    BestEffort;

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
    public static EEncryptAudio valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // A null name is rejected up front; unmatched names also throw IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        // Optionally and BestEffort are collapsed to Never when parsed, so neither value ever
        // comes back from this method; only Never and Always do.
        if(aType.equalsIgnoreCase("Optionally") || aType.equalsIgnoreCase("BestEffort")){
            return EEncryptAudio.Never; // Optionally and BestEffort are read as Never
        }
        for (EEncryptAudio t : EEncryptAudio.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
}
