package com.lanrilor.sdk.wrapper;

/**
 * Stand-in R class used by maven builds.
 */
public final class R {
  public static final class attr {
    // Empty class
  }
  public static final class layout {
    public static int for_maven_only = 2130837504;
  }
}
