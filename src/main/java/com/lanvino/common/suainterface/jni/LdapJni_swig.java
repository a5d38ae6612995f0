/*
 * Static pass-throughs to the native methods of LdapJni_swigJNI: each method hands its arguments
 * on unchanged and returns the native result, with no checks or conversions in Java. None of the
 * methods takes or returns a handle, so any connection or search state lives behind
 * LdapJni_swigJNI and is shared by every caller in the process.
 */
package com.lanvino.common.suainterface.jni;

public class LdapJni_swig {
  public static boolean LdapManager_setGlobalReference(Object jCreator) {
    return LdapJni_swigJNI.LdapManager_setGlobalReference(jCreator);
  }

  public static int LdapInit() {
    return LdapJni_swigJNI.LdapInit();
  }

  public static int LdapConnect(String jUrl, String jUsername, String jPassword, int encryption, int cert_strategy) {
    return LdapJni_swigJNI.LdapConnect(jUrl, jUsername, jPassword, encryption, cert_strategy);
  }

  public static int LdapDisconnect() {
    return LdapJni_swigJNI.LdapDisconnect();
  }

  public static int LdapSearch(String jNeedle, String jRootDN, String jBaseDN, int scope) {
    return LdapJni_swigJNI.LdapSearch(jNeedle, jRootDN, jBaseDN, scope);
  }

  public static int LdapSearchCount() {
    return LdapJni_swigJNI.LdapSearchCount();
  }

  /**
   * Takes no arguments, so the entry it moves to can only come from state the native side kept
   * from earlier calls.
   */
  public static int LdapSearchFirstEntry() {
    return LdapJni_swigJNI.LdapSearchFirstEntry();
  }

  public static int LdapSearchNextEntry() {
    return LdapJni_swigJNI.LdapSearchNextEntry();
  }

  public static String LdapSearchFirstAttribute() {
    return LdapJni_swigJNI.LdapSearchFirstAttribute();
  }

  public static String LdapSearchNextAttribute() {
    return LdapJni_swigJNI.LdapSearchNextAttribute();
  }

  public static String LdapSearchAttributeValues() {
    return LdapJni_swigJNI.LdapSearchAttributeValues();
  }

  public static int LdapSearchCleanup() {
    return LdapJni_swigJNI.LdapSearchCleanup();
  }

}
