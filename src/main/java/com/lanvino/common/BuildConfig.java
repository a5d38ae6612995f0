package com.lanvino.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.lanvino.common";
    public static final String BUILD_TYPE = "releaseUnsigned";
    
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    
    // Fields from the default config.
    public static final String SVN_BRANCH = "Brace Ce V 5 2 1";
    public static final int SVN_VERSION = 104734;
    public static final String MODULE_NAME = "Common lib";
}
