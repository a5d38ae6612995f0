package com.lanvino.common.controller.license;

/**
 * The licence a build ships with, read by LicenseUtil.getAppBaseLicenseType from the 5th
 * character of R.string.commLogDateFormat.
 */
public enum EBaseLicenseType {
    eTrial,
    eAndroidMarket,
    eFree
}
