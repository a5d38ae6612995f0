package com.lanrilor.sdk.wrapper;

/**
 * Stand-in BuildConfig used by maven builds.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
