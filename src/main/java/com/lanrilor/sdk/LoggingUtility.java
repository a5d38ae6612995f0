package com.lanrilor.sdk;

/**
 * The app data that goes with the agent's diagnostic logs; null until an app registers some, and
 * none does in this build.
 */
public final class LoggingUtility {

    private static LoggingUtility sInstance;

    private final String mAppData;

    private LoggingUtility(String appData) {
        mAppData = appData;
    }

    public static LoggingUtility getInstance() {
        return sInstance;
    }

    public String appDataForDiagnosticLogs() {
        return mAppData;
    }
}
