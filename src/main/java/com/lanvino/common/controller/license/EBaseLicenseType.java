package com.lanvino.common.controller.license;

/**
 * The licence a build ships with, read by LicenseUtil.getAppBaseLicenseType from the 5th
 * character of R.string.commLogDateFormat.
 */
public enum EBaseLicenseType {
    eTrial("Trial"),
    eAndroidMarket("Licensed"),
    eFree("Free");

    private final String mLicenseTypeString;

    EBaseLicenseType(String licenseTypeString) {
        mLicenseTypeString = licenseTypeString;
    }

    /** The name shown to the user, e.g. "Trial" in "(Trial version)". */
    public String getLicenseTypeString() {
        return mLicenseTypeString;
    }
}
