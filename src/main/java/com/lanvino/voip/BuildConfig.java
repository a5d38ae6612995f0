package com.lanvino.voip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.voip";
  public static final String BUILD_TYPE = "releaseUnsigned";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 430;
  public static final String VERSION_NAME = "5.2.1.3";
  public static final String MODULE_NAME = "Smartphone";
  public static final String SVN_BRANCH = "Brace Ce V 5 2 1";
  public static final int SVN_VERSION = 104734;
}
