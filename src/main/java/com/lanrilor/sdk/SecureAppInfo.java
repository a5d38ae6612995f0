package com.lanrilor.sdk;

/** Information about the secure app (SDKManager.getSecureAppInfo). */
public final class SecureAppInfo {

    private static final SecureAppInfo sInstance = new SecureAppInfo();

    private SecureAppInfo() {
    }

    public static SecureAppInfo getInstance() {
        return sInstance;
    }
}
