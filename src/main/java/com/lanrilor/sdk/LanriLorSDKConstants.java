package com.lanrilor.sdk;

/** The management agent's apps ("anchor apps"), in the order SDKManager binds to them. */
public final class LanriLorSDKConstants {

    public static final String[] ANCHOR_APP_PACKAGES = {"com.lanrilor.androidagent", "com.lanrilor.workspace"};
    public static final String[] ANCHOR_APP_PACKAGE_NAMES = {"Agent", "Workspace"};

    private LanriLorSDKConstants() {
    }
}
