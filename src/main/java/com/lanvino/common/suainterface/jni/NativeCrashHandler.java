package com.lanvino.common.suainterface.jni;

/**
 * The native crash reporter (library cpccrashreportv7): writes a minidump of a native crash into
 * the given directory, and crashes natively on request to test that.
 */
public class NativeCrashHandler {
  public static native void setUpBreakpad(String dumpPath);

  public static native void testCrash1();

  public static native void testCrash2();

  public static native void testCrash3();
}
