package com.lanvino.common.suainterface.jni;

/**
 * Stand-in for the JNI entry points of the native LDAP client, which cannot be had. There is no
 * LDAP library behind it, so no directory can be reached: the client initialises, every connect
 * and search fails (-1), and a search cursor holds no entries.
 */
public class LdapJni_swigJNI {

    public static boolean LdapManager_setGlobalReference(Object creator) {
        return true;
    }

    public static int LdapInit() {
        return 0;
    }

    public static int LdapConnect(String url, String username, String password, int encryption, int certStrategy) {
        return -1;
    }

    public static int LdapDisconnect() {
        return 0;
    }

    public static int LdapSearch(String needle, String rootDn, String baseDn, int scope) {
        return -1;
    }

    public static int LdapSearchCount() {
        return 0;
    }

    public static int LdapSearchFirstEntry() {
        return -1;
    }

    public static int LdapSearchNextEntry() {
        return -1;
    }

    public static String LdapSearchFirstAttribute() {
        return null;
    }

    public static String LdapSearchNextAttribute() {
        return null;
    }

    public static String LdapSearchAttributeValues() {
        return null;
    }

    public static int LdapSearchCleanup() {
        return 0;
    }
}
